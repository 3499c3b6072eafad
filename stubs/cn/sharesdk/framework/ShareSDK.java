// Stand-in for ShareSDK's entry class (the SDK is not served). It keeps one instance of each
// platform, and the accounts a test sets; without one every share or sign-in is cancelled.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** Finds platforms by name. */
public class ShareSDK {
    private static final LinkedHashMap<String, Platform> platforms = new LinkedHashMap<String, Platform>();
    private static final HashMap<String, Object[]> accounts = new HashMap<String, Object[]>();

    static {
        for (Platform p : new Platform[]{new SinaWeibo(), new QZone(), new QQ(), new Wechat(),
                new WechatMoments(), new ShortMessage()})
            platforms.put(p.getName(), p);
    }

    public static Platform getPlatform(String name) {
        return platforms.get(name);
    }

    public static Platform[] getPlatformList() {
        return platforms.values().toArray(new Platform[0]);
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }

    /**
     * Test only: the account the platform signs in as and completes with; userId null removes it.
     * userInfo is the field map a sign-in returns.
     */
    public static void setAccount(String platformName, String userId, HashMap<String, Object> userInfo) {
        if (userId == null)
            accounts.remove(platformName);
        else
            accounts.put(platformName, new Object[]{userId, userInfo});
    }

    static Object[] accountOf(String platformName) {
        return accounts.get(platformName);
    }
}
