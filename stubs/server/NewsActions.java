/*
 * Part of the stand-in news server (see StubServer): the actions of the news module's services.
 */
package server;

public class NewsActions {
    public static void register(StubServer server) {
    }
}
