/*
 * Part of the stand-in news server (see StubServer): the actions of the livelib module's services.
 */
package server;

public class LiveActions {
    public static void register(StubServer server) {
    }
}
