package com.evnedor.base.utils;

import android.os.Build;

/**
 * Facts about the phone.
 */
public class CommonTools {

    /** The Android version of the phone, e.g. "8.1.0". */
    public static String getPhoneBanben() {
        return Build.VERSION.RELEASE;
    }
}
