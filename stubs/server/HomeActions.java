/*
 * Part of the stand-in news server (see StubServer): the actions of the home module's services.
 */
package server;

public class HomeActions {
    public static void register(StubServer server) {
    }
}
