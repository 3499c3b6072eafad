/*
 * Part of the stand-in news server (see StubServer): the actions of the usercenter module's services.
 */
package server;

public class UserCenterActions {
    public static void register(StubServer server) {
    }
}
