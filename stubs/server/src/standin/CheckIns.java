// Stand-in backend (JDK only).
package standin;

final class CheckIns {

    static void register(StandInServer s) {
    }
}
