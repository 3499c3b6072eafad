/*
 * Part of the stand-in news server (see StubServer): the actions of the traffic module's services.
 */
package server;

public class TrafficActions {
    public static void register(StubServer server) {
    }
}
