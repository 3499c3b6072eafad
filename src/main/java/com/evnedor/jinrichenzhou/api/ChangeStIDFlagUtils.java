/*
 * Feature switches keyed on API.STID: big pictures show for "0" or "9", and the phone button stays
 * off.
 */
package com.evnedor.jinrichenzhou.api;

import com.evnedor.base.api.API;

public class ChangeStIDFlagUtils {

    public static boolean ifShowBigPicInCjNewsActivity(){
     return "0".equals(API.STID) || "9".equals(API.STID);
    }

    public static boolean ifShowHomeButtonPhone(){
        return false;
    }
}
