// Stand-in backend (JDK only).
package standin;

final class Messages {

    static void register(StandInServer s) {
    }
}
