// Stand-in backend (JDK only).
package standin;

final class Tools {

    static void register(StandInServer s) {
    }
}
