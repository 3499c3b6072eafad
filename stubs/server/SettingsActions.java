/*
 * Part of the stand-in news server (see StubServer): the actions of the settings module's services.
 */
package server;

public class SettingsActions {
    public static void register(StubServer server) {
    }
}
