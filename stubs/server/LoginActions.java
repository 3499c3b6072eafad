/*
 * Part of the stand-in news server (see StubServer): the actions of the login module's services.
 */
package server;

public class LoginActions {
    public static void register(StubServer server) {
    }
}
