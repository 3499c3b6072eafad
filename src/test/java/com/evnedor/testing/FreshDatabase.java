package com.evnedor.testing;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Each test gets a new application and data folder, but ORMLite keeps the previous test's
 * database helper in a static field. Dropping it before each test makes every test start with
 * an empty cache.
 */
public class FreshDatabase implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        OpenHelperManager.setHelper(null);
    }
}
