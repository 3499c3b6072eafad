// Stand-in for the Tencent XG push SDK's shown message (the SDK is not served): what a push
// carries, as XGPushBaseReceiver reads it from the broadcast.
package com.tencent.android.tpush;

/** A push message: its title and text, the activity it names and its custom content (JSON). */
public class XGPushShowedResult {
    private final String title;
    private final String content;
    private final String activity;
    private final String customContent;

    XGPushShowedResult(String title, String content, String activity, String customContent) {
        this.title = title;
        this.content = content;
        this.activity = activity;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getActivity() {
        return activity;
    }

    public String getCustomContent() {
        return customContent;
    }
}
