/*
 * Part of the stand-in news server (see StubServer): the actions of the liverb module's services.
 */
package server;

public class LiveRBActions {
    public static void register(StubServer server) {
    }
}
