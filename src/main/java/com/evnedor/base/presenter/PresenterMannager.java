package com.evnedor.base.presenter;

import java.util.HashMap;

/**
 * Presenters registered under the simple class name of the screen they serve.
 */
public class PresenterMannager {
    private static PresenterMannager instance;
    private final HashMap<String, Object> presenters = new HashMap<String, Object>();

    public static synchronized PresenterMannager getInstance() {
        if (instance == null)
            instance = new PresenterMannager();
        return instance;
    }

    public void putPresenter(String simpleClassName, Object presenter) {
        presenters.put(simpleClassName, presenter);
    }

    /** The presenter registered for the class, or null. */
    public Object getPresenter(String simpleClassName) {
        return presenters.get(simpleClassName);
    }
}
