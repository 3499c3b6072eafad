// Stand-in for ShareSDK's Platform (the SDK is not served). No client app or network is reached:
// a share or sign-in completes only for an account a test set through ShareSDK.setAccount, and
// is reported cancelled otherwise. Results arrive on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/** One share / sign-in target. */
public abstract class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso = true;

    /** The platform's name, also its NAME constant. */
    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** false signs in through the client app, true through a web page. */
    public void SSOSetting(boolean disable) {
        sso = !disable;
    }

    public boolean isSSODisable() {
        return !sso;
    }

    /** No client app is installed. */
    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.set(null, null);
    }

    /** Shares the params: completes for a set account, else cancelled. */
    public void share(ShareParams params) {
        report(ACTION_SHARE, ShareSDK.accountOf(getName()));
    }

    /** Signs in and reads the user: completes with the set account's fields, else cancelled. */
    public void showUser(String account) {
        Object[] set = ShareSDK.accountOf(getName());
        if (set != null)
            db.set((String) set[0], (HashMap<String, Object>) set[1]);
        report(ACTION_USER_INFOR, set);
    }

    private void report(final int action, final Object[] account) {
        final PlatformActionListener l = listener;
        if (l == null)
            return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account == null) {
                    l.onCancel(Platform.this, action);
                } else {
                    HashMap<String, Object> res = new HashMap<String, Object>();
                    if (account[1] != null)
                        res.putAll((HashMap<String, Object>) account[1]);
                    l.onComplete(Platform.this, action, res);
                }
            }
        });
    }

    /** What is shared: page, text and image. */
    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<String, Object>();

        public void setTitle(String title) {
            params.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            params.put("titleUrl", titleUrl);
        }

        public void setSiteUrl(String siteUrl) {
            params.put("siteUrl", siteUrl);
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            params.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public void setSite(String site) {
            params.put("site", site);
        }

        public void setShareType(int shareType) {
            params.put("shareType", shareType);
        }
    }
}
