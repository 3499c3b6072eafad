/*
 * Part of the stand-in news server (see StubServer): the actions of the base module's services.
 */
package server;

public class BaseActions {
    public static void register(StubServer server) {
    }
}
