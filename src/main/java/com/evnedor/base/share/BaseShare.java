/*
 * Builds share content for a news item and sends it through ShareSDK to one of several social
 * platforms that the user picks in a ShareDialog. The constructor fixes the title, text, page URL
 * and logo, and fills defaults for blank input. Each Share method copies these into one shared
 * ShareParams object and hands it to one platform. ShareSDK results come back through the
 * PlatformActionListener methods, which pass them on to an optional ShareCallBack. After a pick in
 * the dialog, a status-bar notification is posted and a Handler removes it about a second later.
 */
package com.evnedor.base.share;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evnedor.base.api.API;
import com.evnedor.base.baselibrary.R;
import com.evnedor.base.userscore.ShowJiFen;
import com.evnedor.base.userscore.UserScoreConstant;
import com.evnedor.base.utils.Assistant;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseShare implements PlatformActionListener {
    private ShareDialog shareDialog;

    /**
     * Notification id and manager are set only by showNotification and read later by handler;
     * until then they hold 0 and null.
     */
    private int id;
    private NotificationManager nm;

    /**
     * Handler() binds to the Looper of the thread that constructs this object, so construction
     * needs a thread with a Looper, such as the main thread. Any message, whatever its what value,
     * cancels the notification posted by showNotification.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            nm.cancel(id);
        }
    };
    private String strContent;
    private String strLogoUrl;
    private String strTitle;
    private String strPageUrl;
    /**
     * One ShareParams is reused by every Share method. Some fields are set only when a condition
     * holds, so a value set by an earlier share stays in place for a later one unless it is
     * overwritten.
     */
    private Platform.ShareParams sp = new Platform.ShareParams();
    private Context mContext;

    public BaseShare(Context context, String strTitle, String strContent, String strPageUrl, String strLogoUrl, String strType, String strGuid) {

        mContext = context;

        // Only values of two or more characters are kept. A one-character title such as "A" falls
        // back to the app share name plus the news suffix; the content and logo checks below
        // follow the same rule.
        if (!TextUtils.isEmpty(strTitle) && strTitle.length() > 1) {
            this.strTitle = strTitle;
        } else {
            this.strTitle = API.DEFAULT_APP_SHARE_NAME + "新闻";
        }

        if (!TextUtils.isEmpty(strContent) && strContent.length() > 1) {
            this.strContent = strContent;
        } else {

            this.strContent = API.DEFAULT_APP_SHARE_NAME + "，主流媒体，权威发声!";
        }
        // Type "99" takes the caller's page URL as given. Any other type, null included, builds
        // the URL from the guid: guid "abc" gives SHARE_URL_GUID + "abc&stid=" + STID.
        if ("99".equals(strType)) {
            this.strPageUrl = strPageUrl;
        } else {
            this.strPageUrl = API.SHARE_URL_GUID + strGuid + "&stid=" + API.STID;
        }

        if (!TextUtils.isEmpty(strLogoUrl) && strLogoUrl.length() > 1) {
            this.strLogoUrl = strLogoUrl;
        } else {

            this.strLogoUrl = API.DEFAULT_SHARE_LOGO_URL;
        }


    }

    public void ShareWeibo() {
        Platform weibo;
        // Weibo receives the content, not the title, as its title, and the content again as its
        // text.
        sp.setTitle(strContent);

        if (!strPageUrl.isEmpty()) {
            sp.setTitleUrl(strPageUrl); // 标题的超链接
            sp.setSiteUrl(strPageUrl);
            sp.setUrl(strPageUrl);
        }


        sp.setText(strContent);

        if (!strLogoUrl.isEmpty()) {

            sp.setImageUrl(strLogoUrl);
        }

        sp.setSite(mContext.getString(R.string.app_name));
        weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        weibo.SSOSetting(true);
        weibo.setPlatformActionListener(this); // 设置分享事件回调
        weibo.share(sp);

    }

    /**
     * Any exception from building or sending is caught and only printed, so such a failure reaches
     * neither the listener callbacks nor the caller.
     */
    public void ShareQQ() {
        try {


            sp.setTitle(strTitle);
            if (!strPageUrl.isEmpty()) {
                sp.setTitleUrl(strPageUrl); // 标题的超链接
                sp.setSiteUrl(strPageUrl);
            }
            sp.setText(strContent);

            // On this path the page URL is set as the share URL only when a logo URL exists.
            if (!strLogoUrl.isEmpty()) {
                sp.setImageUrl(strLogoUrl);
                sp.setUrl(strPageUrl);
            }
            sp.setSite(mContext.getString(R.string.app_name));
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform qq = ShareSDK.getPlatform(QQ.NAME);
            qq.setPlatformActionListener(this);
            qq.share(sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setUrl is not called here, so any URL that an earlier share left in sp is what remains.
     */
    public void ShareQQZone() {
        try {
            sp.setTitle(strTitle);
            if (!strPageUrl.isEmpty()) {
                sp.setTitleUrl(strPageUrl); // 标题的超链接
                sp.setSiteUrl(strPageUrl);

            }
            sp.setText(strContent);

            if (!strLogoUrl.isEmpty()) {
                sp.setImageUrl(strLogoUrl);
            }

            sp.setSite(mContext.getString(R.string.app_name));
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform qzone = ShareSDK.getPlatform(QZone.NAME);
            qzone.setPlatformActionListener(this);
            qzone.share(sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same fields as ShareFriends but to the WeChat chat platform instead of Moments.
     */
    public void ShareWeiXin() {

        try {


            sp.setTitle(strTitle);
            if (!strPageUrl.isEmpty()) {
                sp.setTitleUrl(strPageUrl); // 标题的超链接
                sp.setSiteUrl(strPageUrl);
                sp.setUrl(strPageUrl);
            }
            sp.setText(strContent);

            if (!strLogoUrl.isEmpty()) {
                sp.setImageUrl(strLogoUrl);
            }

            sp.setSite(mContext.getString(R.string.app_name));
            sp.setShareType(Platform.SHARE_WEBPAGE);

            Platform wexin = ShareSDK.getPlatform(Wechat.NAME);
            wexin.setPlatformActionListener(this);
            wexin.share(sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void ShareFriends() {
        try {

            sp.setTitle(strTitle);
            if (!strPageUrl.isEmpty()) {
                sp.setTitleUrl(strPageUrl); // 标题的超链接
                sp.setSiteUrl(strPageUrl);
                sp.setUrl(strPageUrl);
            }
            sp.setText(strContent);

            if (!strLogoUrl.isEmpty()) {
                sp.setImageUrl(strLogoUrl);
            }

            sp.setSite(mContext.getString(R.string.app_name));

            sp.setShareType(Platform.SHARE_WEBPAGE);

            Platform friends = ShareSDK.getPlatform(WechatMoments.NAME);
            friends.setPlatformActionListener(this);
            friends.share(sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For SMS the page URL is appended straight after the content with no separator. No listener
     * is attached on this path, so this object's callbacks are not registered for this platform
     * here.
     */
    public void shareShortMessage() {
        try {
            sp.setTitle(strTitle);
            if (!strPageUrl.isEmpty()) {
                sp.setTitleUrl(strPageUrl); // 标题的超链接
                sp.setSiteUrl(strPageUrl);
                sp.setUrl(strPageUrl);
            }
            sp.setText(strContent + strPageUrl);


            if (!strLogoUrl.isEmpty()) {
                // The logo URL is passed as both the image path and the image URL.
                sp.setImagePath(strLogoUrl);
                sp.setImageUrl(strLogoUrl);
            }

            sp.setSite(mContext.getString(R.string.app_name));
            sp.setShareType(Platform.SHARE_WEBPAGE);
            Platform shortMessage = ShareSDK.getPlatform(ShortMessage.NAME);
            shortMessage.share(sp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new ShareDialog on each call and wires its cancel button and item clicks;
     * shareDialog keeps only the latest dialog.
     */
    public void oneShare() {
        shareDialog = new ShareDialog(mContext);
        shareDialog.setCancelButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareDialog.dismiss();
            }
        });
        shareDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position indexes the dialog's own item list, so the order follows
                // ShareDialog and not the ShareType declaration.
                ArrayList<ShareItem> shareItems = shareDialog.getShareItems();
                ShareType type = shareItems.get(position).getType();
                // Stays empty if the type matches no case, and the notification text then starts
                // with the bare suffix.
                String strShareType = "";
                switch (type) {
                    case friend:
                        ShareFriends();
                        strShareType = "微信朋友圈";
                        break;
                    case weixin:
                        ShareWeiXin();
                        strShareType = "微信";
                        break;
                    case weibo:
                        ShareWeibo();
                        strShareType = "微博";
                        break;
                    case zone:
                        ShareQQZone();
                        strShareType = "QQ空间";
                        break;
                    case qq:
                        ShareQQ();
                        strShareType = "QQ";
                        break;
                    case duanxin:
                        shareShortMessage();
                        strShareType = "短信";
                        break;
                }

                shareDialog.dismiss();
                // At this point the share has only been started. The notification reports that it
                // is running and says nothing about the outcome, which arrives later through the
                // listener methods.
                showNotification(0, strShareType + "分享操作正在后台进行...");

            }
        });
    }

    /**
     * 判断单击的item是否是为某些特权用户保留的。 如果是针对指定包名的，可在此方法内添加
     *
     * @param packageName 包名
     * @return 是否为指定的包
     */
    private boolean judgePackageForShare(String packageName) {


        // Returns true for exactly one hard-coded package name and false for any other; a null
        // name throws.
        boolean judgePackageForShare = false;
        if (packageName.equals("com.evnedor.jinrilinwu")) {
            judgePackageForShare = true;
        }

        return judgePackageForShare;
    }


    /**
     * 此方法用于处理只有部分包才有相关item的包
     *
     * @param position 分享平台的id
     * @return 返回相应信息， 用于提示框内容
     */
    private String handleSpecialPackageShare(int position) {

        // Positions run from 0 to 4 with no Weibo entry, so an index maps to a different platform
        // than in handleNormalPackageShare: position 2 is QQ Zone here but Weibo there. A position
        // outside that range shares nothing and returns an empty label.
        String strShareType = "";
        switch (position) {
            case 0:
                ShareFriends();
                strShareType = "微信朋友圈";
                break;
            case 1:
                ShareWeiXin();
                strShareType = "微信";
                break;
            case 2:
                ShareQQZone();
                strShareType = "QQ空间";
                break;
            case 3:
                ShareQQ();
                strShareType = "QQ";
                break;

            case 4:
                shareShortMessage();
                strShareType = "短信";
                break;
        }

        return strShareType;

    }

    /**
     * 此方法用于处理分享功能上统一包
     *
     * @param position 分享平台的id
     * @return 返回相应信息， 用于提示框内容
     */
    private String handleNormalPackageShare(int position) {

        // Positions run from 0 to 5 with Weibo at 2, which moves QQ Zone, QQ and SMS up by one
        // compared with the special list.
        String strShareType = "";
        switch (position) {
            case 0:
                ShareFriends();
                strShareType = "微信朋友圈";
                break;
            case 1:
                ShareWeiXin();
                strShareType = "微信";
                break;
            case 2:
                ShareWeibo();
                strShareType = "新浪微博";
                break;
            case 3:
                ShareQQZone();
                strShareType = "QQ空间";
                break;
            case 4:
                ShareQQ();
                strShareType = "QQ";
                break;

            case 5:
                shareShortMessage();
                strShareType = "短信";
                break;
        }

        return strShareType;

    }

    /**
     * Always shows the cancel toast, then passes the result on only if a callback is set.
     */
    @Override
    public void onCancel(Platform platform, int action) {
        Log.d("xf", "-------" + action);
        Toast.makeText(mContext, "取消分享", Toast.LENGTH_LONG).show();

        if (shareCallBack != null) {
            shareCallBack.onCancel(platform, action);
        }

    }

    /**
     * A set callback replaces the default handling entirely: no toast and no score award. Without
     * a callback, the success toast and the ShowJiFen award for code "100103" happen only when a
     * user record exists and the score map holds that code.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (shareCallBack != null) {
            shareCallBack.onComplete(platform, action, res);
        } else {
            if (Assistant.getUserInfoByOrm(mContext) != null && UserScoreConstant.ScoreMap.containsKey("100103")) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
                new ShowJiFen(mContext, "100103", "1", "1",
                        Assistant.getUserInfoByOrm(mContext), "");
            }
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // String.valueOf lets a null message be logged as "null". No toast is shown, so without a
        // callback an error is only logged.
        Log.d("xf", String.valueOf(throwable.getMessage()));
        if (shareCallBack != null) {
            shareCallBack.onError(platform, action, throwable);

        }
    }

    private void showNotification(long cancelTime, String text) {

        try {

            //获得应用上下文，生命周期是整个应用，应用摧毁它才摧毁
            Context mApplicationContext = mContext.getApplicationContext();
            nm = (NotificationManager) mApplicationContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // With a fixed id, each new notification replaces the previous one, and the handler
            // cancels whichever one is current.
            id = 165191050;
            PendingIntent pi = PendingIntent.getActivity(mApplicationContext,
                    0, new Intent(), 0);
            Notification.Builder builder = new Notification.Builder(
                    mApplicationContext);
            builder.setContentTitle(text);
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setTicker("分享操作正在后台进行...");
            builder.setAutoCancel(true);
            builder.setWhen(System.currentTimeMillis());
            builder.setContentIntent(pi);
            Notification nt = builder.build();
            nm.notify(id, nt);        //显示状态栏通知
            // After 1000 ms the handler cancels the notification; auto-cancel also removes it if
            // the user taps it first.
            handler.sendEmptyMessageDelayed(1, 1 * 1000);    //1秒自动消失
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Optional; while it is null, the listener methods fall back to their own toast and score
     * handling.
     */
    private ShareCallBack shareCallBack;

    public void setShareCallBack(ShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    /**
     * Receives the same three ShareSDK results that this class gets. onCancel arrives after this
     * class's toast, and onComplete arrives instead of the built-in score award.
     */
    public interface ShareCallBack {
        public void onCancel(Platform platform, int action);

        public void onComplete(Platform platform, int action, HashMap<String, Object> res);

        public void onError(Platform platform, int action, Throwable throwable);

    }
}
