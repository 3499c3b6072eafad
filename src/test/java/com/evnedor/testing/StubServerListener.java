package com.evnedor.testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import server.StubServer;

/**
 * Starts the stand-in server before any test runs, so that API reads its URL from api.url.
 */
public class StubServerListener extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        StubServer.start(0);
    }
}
