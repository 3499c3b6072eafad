// Stand-in for ShareSDK's PlatformDb (the SDK is not served): the account a platform signed in.
package cn.sharesdk.framework;

import java.util.HashMap;

/** The signed-in account of one platform: its user id and the fields the platform returned. */
public class PlatformDb {
    private String userId;
    private final HashMap<String, Object> values = new HashMap<String, Object>();

    public String getUserId() {
        return userId;
    }

    public String get(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    void set(String userId, HashMap<String, Object> info) {
        this.userId = userId;
        values.clear();
        if (info != null)
            values.putAll(info);
    }
}
