/*
 * Part of the stand-in news server (see StubServer): the actions of the reports module's services.
 */
package server;

public class ReportsActions {
    public static void register(StubServer server) {
    }
}
