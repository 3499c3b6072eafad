// Stand-in for ShareSDK's CustomPlatform (the SDK is not served): a platform added by the app.
package cn.sharesdk.framework;

/** A platform the app defines itself. */
public abstract class CustomPlatform extends Platform {
}
