// Stand-in for ShareSDK's ShortMessage platform (the SDK is not served); behaviour in Platform.
package cn.sharesdk.system.text;

import cn.sharesdk.framework.Platform;

/** The ShortMessage platform. */
public class ShortMessage extends Platform {
    public static final String NAME = "ShortMessage";

    @Override
    public String getName() {
        return NAME;
    }
}
