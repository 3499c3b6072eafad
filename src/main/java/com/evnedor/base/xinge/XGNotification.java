package com.evnedor.base.xinge;

/**
 * A received push message: what the notification shows, the activity it opens and its custom
 * content (a JSON object whose "type" picks the screen).
 */
public class XGNotification {
    private String title;
    private String content;
    private String activity;
    private String customContent;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getCustomContent() {
        return customContent;
    }

    public void setCustomContent(String customContent) {
        this.customContent = customContent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
