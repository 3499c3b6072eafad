/*
 * Runs the app's settings screen: it shows and changes preferences, opens other screens, shows and
 * clears the cache, checks for updates, shares the app and logs the user out. Toggles are read
 * from and written to the "SETTING" SharedPreferences and also copied into public static flags
 * that any code can read. init runs once from onCreate: it builds the share list, binds views and
 * click listeners, loads stored settings and starts an asynchronous package size query.
 * Asynchronous results come back as messages to the handler field, which updates the views.
 * onRestart either reloads the settings or recreates the activity when the app-wide font type has
 * changed.
 */
package com.evnedor.dtsetting.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.api.NewsAPI;
import com.evnedor.base.api.ShareFlagUtils;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.model.DigPai;
import com.evnedor.base.model.UserCollects;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.share.BaseShare;
import com.evnedor.base.share.ShareItem;
import com.evnedor.base.share.ShareType;
import com.evnedor.base.utils.AppUploadUtil;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.CommonTools;
import com.evnedor.base.utils.DataCleanManager;
import com.evnedor.base.utils.UpdateManager;
import com.evnedor.base.utils.WutuSetting;
import com.evnedor.base.view.ZDYProgressDialog;
import com.evnedor.dtsetting.R;
import com.evnedor.dtsetting.service.SettingService;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tencent.android.tpush.XGPushManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One click listener, onClick, handles every settings row and tells them apart by view id; the
 * share buttons get their own anonymous listeners.
 */
public class SettingActivityNew extends BaseActivity implements View.OnClickListener{
	private SharedPreferences mSp;
	private TextView mTvFontSize;
	private TextView mTvReadType;
	private CheckBox mCbPush;
	private CheckBox mVideoPush;
	private CheckBox mJibu;
	private TextView cacheNum;
	private ZDYProgressDialog dialog;
	private TextView titleContext;
	private AppUploadUtil app;
	/**
	 * Font type captured in init; onRestart compares it with MyApplication.FONTTYPE to see whether
	 * the screen must be rebuilt.
	 */
	int type;
	private SharedPreferences sp;
	private UserInfoModel user;
	/**
	 * These static flags mirror the stored preferences after initSetting or a toggle, so other
	 * code can read the current choice without opening SharedPreferences.
	 */
	public static boolean IS_NIGHT = false;
	public static int FONTSIZE;
	public static boolean IS_PUSH;
	public static boolean IS_NET_TYPE;
	public static boolean IS_JIBU;
	public static boolean IS_CLEAN;
	public static int sce = 600;
	private TextView txtVersion;
	/**
	 * Written by PkgSizeObserver on its callback and read when the handler processes message 200.
	 */
	private long cachesize;
	private PkgSizeObserver pkgSizeObserver;
	private boolean isGetDate;
	private GridView gvShare;
	
	/**
	 * Filled by handleShareData in a fixed order; a grid position is used directly as an index
	 * into this list, so the list and the adapter rows must stay in the same order.
	 */
	private ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		init();
	}
	
	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_my_setting;
	}

	private TextView setting_cacheNum;

	private RuntimeExceptionDao<UserInfoModel, String> user_mode;

	

	private void init() {
		// Must run before the share grid adapter is built below, or the grid would be empty.
		handleShareData();
		user = Assistant.getUserInfoByOrm(getApplicationContext());
		View logoutView = findViewById(R.id.login_out);
		if (logoutView != null) {
			// The logout entry is shown only when a stored user exists and the view really is a
			// TextView; otherwise it is hidden and gets no listener.
			if (user != null && logoutView instanceof TextView) {
				logoutView.setVisibility(View.VISIBLE);
				logoutView.setOnClickListener(this);
			} else {
				logoutView.setVisibility(View.GONE);
			}
		}

		isGetDate = false;
		findViewById(R.id.rl_setting_push).setOnClickListener(this);
		findViewById(R.id.rl_Video_push).setOnClickListener(this);
		findViewById(R.id.rl_jibu).setOnClickListener(this);
		findViewById(R.id.rl_setting_clean).setOnClickListener(this);
		findViewById(R.id.rlgengxin).setOnClickListener(this);
		findViewById(R.id.rlfankui).setOnClickListener(this);
		findViewById(R.id.rlzhiyin).setOnClickListener(this);
		findViewById(R.id.rlguanyu).setOnClickListener(this);
		findViewById(R.id.command_return).setOnClickListener(this);
		findViewById(R.id.rlyinsi).setOnClickListener(this);
		findViewById(R.id.rl_setting_read).setOnClickListener(this);
		findViewById(R.id.rl_setting_fontsize).setOnClickListener(this);

		titleContext = (TextView) findViewById(R.id.command_title);
		titleContext.setText("设置");

		mTvFontSize = (TextView) findViewById(R.id.tv_setting_fontsize);
		mTvReadType = (TextView) findViewById(R.id.tv_setting_readtype);

		mCbPush = (CheckBox) findViewById(R.id.cb_setting_push);
		mVideoPush = (CheckBox) findViewById(R.id.cb_setting_video);
		mJibu = (CheckBox) findViewById(R.id.cb_setting_jibu);
		
		setting_cacheNum = (TextView) findViewById(R.id.setting_clean_cacheNum);
		txtVersion = (TextView) findViewById(R.id.setting_type_bottom3);
		// getVersion returns the manifest versionName, so version "3.2" is shown as "v3.2".
		txtVersion.setText("v" + getVersion());
		mSp = getSharedPreferences("SETTING", Context.MODE_PRIVATE);
		type = MyApplication.FONTTYPE;
		initSetting();
		try {
			// queryPacakgeSize rethrows reflection failures; they are caught here, so a failed
			// size lookup only leaves the cache label unset and does not abort init.
			queryPacakgeSize(this.getPackageName());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		gvShare = (GridView) findViewById(R.id.gvShare1);
		final String ShareName = API.DEFAULT_APP_SHARE_NAME;
		final String URL = API.DEFAULT_APP_SHARE_URL;
		final String shareContent = API.DEFAULT_APP_SHARE_CONTENT;
		final BaseShare baseShare = new BaseShare(SettingActivityNew.this, ShareName, shareContent, URL,
				API.DEFAULT_APP_SHARE_LOGO, "99", "");
		// Two layouts are supported: a visible grid built from the enabled share flags, or a fixed
		// row of buttons inside item_linearLayout.
		if (gvShare != null && gvShare.getVisibility() == View.VISIBLE) {
			ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < shareItems.size(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemImage", shareItems.get(i).getLogo());
				map.put("ItemText", shareItems.get(i).getName());
				lstImageItem.add(map);
			}
			
			// SimpleAdapter copies each map's "ItemImage" and "ItemText" values into the ItemImage
			// and ItemText views of one grid cell.
			SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem, R.layout.index_drawer_gridview_list_item, new String[] { "ItemImage", "ItemText" }, new int[] {
					R.id.ItemImage, R.id.ItemText });
			gvShare.setAdapter(saImageItems);
			gvShare.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View clickedView, int position, long id) {
					// Grid rows were built in shareItems order, so position indexes the same item;
					// for example, with only the WEIXIN and QQ flags set, position 1 is QQ.
					ShareType type = shareItems.get(position).getType();
					switch (type) {
					case friend:
						baseShare.ShareFriends();
						break;
					case weixin:
						baseShare.ShareWeiXin();
						break;
					case qq:
						baseShare.ShareQQ();
						break;
					case weibo:
						// Weibo and SMS each get a new BaseShare with their own content string
						// resource; the other targets reuse baseShare with the default share
						// content.
						String weibo = getString(R.string.app_share_weibo);
						BaseShare wbShare = new BaseShare(SettingActivityNew.this, ShareName, weibo, URL, API.DEFAULT_APP_SHARE_LOGO, "99", "");
						wbShare.ShareWeibo();
						break;
					case duanxin:
						String duanxin = getString(R.string.app_share_duanxin);
						BaseShare smsShare = new BaseShare(SettingActivityNew.this, ShareName, duanxin, URL, API.DEFAULT_APP_SHARE_LOGO, "99", "");
						smsShare.shareShortMessage();
						break;
					default:
						break;
					}
				}
			});
		}else {//对没有gvshare却有其他分享按钮的包处理
			View slHead = findViewById(R.id.item_linearLayout);
			if (slHead != null && slHead.getVisibility() == View.VISIBLE) {
				// In this layout the buttons are tied to fixed targets (V1 friends, V2 weixin, V3
				// qq, V4 weibo, V5 SMS) whatever the ShareFlagUtils flags say, and they all use
				// the default share content.
				View settingV1 = findViewById(R.id.settingV1);
				View settingV2 = findViewById(R.id.settingV2);
				View settingV3 = findViewById(R.id.settingV3);
				View settingV4 = findViewById(R.id.settingV4);
				View settingV5 = findViewById(R.id.settingV5);
				if (settingV1 != null) {
					settingV1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							baseShare.ShareFriends();
						}
					});
				}
				if (settingV2 != null) {
					settingV2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							baseShare.ShareWeiXin();
						}
					});
				}
				if (settingV3 != null) {
					settingV3.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							baseShare.ShareQQ();
						}
					});
				}
				if (settingV4 != null) {
					settingV4.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							baseShare.ShareWeibo();
						}
					});
				}
				if (settingV5 != null) {
					settingV5.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							baseShare.shareShortMessage();
						}
					});
				}
			}
		}
	}

	// 按按钮位置分享：0是朋友圈，1是微信，2是QQ，3是短信
	private void handleSpecialPackageShare(int position, final String shareName, final String URL, final BaseShare baseShare) {
		// Maps a button position to a share target; only SMS builds a separate BaseShare with its
		// own text, and position 4 does nothing.
		switch (position) {
		case 0:
			baseShare.ShareFriends();
			break;
		case 1:
			baseShare.ShareWeiXin();
			break;
		case 2:
			baseShare.ShareQQ();
			break;
		case 3:
			String duanxin = getString(R.string.app_share_duanxin);
			BaseShare smsShare = new BaseShare(SettingActivityNew.this, shareName, duanxin, URL, API.DEFAULT_APP_SHARE_LOGO, "99", "");
			smsShare.shareShortMessage();
			break;
		case 4:

			break;
		}
	}


	/**
	 * Appends only the targets whose ShareFlagUtils flag is set, in the order friends, weixin,
	 * weibo, QQ, SMS; each call adds more items, so it runs once per activity instance.
	 */
	private void handleShareData() {
		if (ShareFlagUtils.FRIENDS) {
			shareItems.add(new ShareItem("朋友圈",R.drawable.friend, ShareType.friend));
		}
		if (ShareFlagUtils.WEIXIN) {
			shareItems.add(new ShareItem("微信",R.drawable.weixin, ShareType.weixin));
		}
		if (ShareFlagUtils.WEIBO) {
			shareItems.add(new ShareItem("新浪微博",R.drawable.weibo, ShareType.weibo));
		}
		if (ShareFlagUtils.QQ) {
			shareItems.add(new ShareItem("QQ",R.drawable.qq, ShareType.qq));
		}
		if (ShareFlagUtils.DUANXIN) {
			shareItems.add(new ShareItem("短信",R.drawable.duanxin, ShareType.duanxin));
		}

	}
	
	
	/**
	 * Starts an asynchronous cache size lookup through PackageManager's getPackageSizeInfo,
	 * picking the method signature by the Android version; the result arrives in pkgSizeObserver,
	 * which posts message 200 to the handler.
	 */
	public void queryPacakgeSize(final String pkgName) throws Exception {
		if (pkgName != null) {
				PackageManager pm = getPackageManager(); // 得到pm对象
			try {
				// 通过反射机制获得该隐藏的方法
				String phoneVersion = CommonTools.getPhoneBanben();
				String majorStr=null;
				String minorStr=null;
				int major = 0;
				int minor = 0;
				// Only the first digit after the first dot becomes the minor number: "4.1.2" gives
				// major 4 and minor 1. With no dot both stay null, so major and minor remain 0.
				if(phoneVersion.indexOf(".")!=-1){
					majorStr=phoneVersion.substring(0, phoneVersion.indexOf("."));
					minorStr=phoneVersion.substring(phoneVersion.indexOf(".")+1, 
						phoneVersion.indexOf(".")+2);
				}
				if(minorStr!=null&&!"".equals(minorStr))
				{
					major = Integer.parseInt(majorStr);
					minor = Integer.parseInt(minorStr);
				}
				else if(majorStr!=null&&!"".equals(majorStr))
				{
					major = Integer.parseInt(majorStr);
				}
				
				pkgSizeObserver = new PkgSizeObserver();
				Method getPackageSizeInfo =null;
				// 4.2 之前的系统没有带用户 id 参数的版本
				if(major<5&&(major<4||minor<2)){
					getPackageSizeInfo = pm.getClass().getDeclaredMethod("getPackageSizeInfo", String.class,
							IPackageStatsObserver.class);
					getPackageSizeInfo.invoke(pm, pkgName, pkgSizeObserver);
				}
				else{
					getPackageSizeInfo = pm.getClass().getDeclaredMethod("getPackageSizeInfo", String.class,
				int.class, IPackageStatsObserver.class);
					// Android assigns each user a block of 100000 uids, so dividing the uid gives
					// the user id; uid 1010123 gives user 10.
					getPackageSizeInfo.invoke(pm, pkgName, android.os.Process.myUid()/100000, pkgSizeObserver);
				}
				} catch (Exception e) {
					e.printStackTrace();
					// Rethrown so the caller decides what to do; init only logs it.
					throw e;
				}
			}
		}

	/**
	 * Created on the main thread when the activity is constructed, so its messages are handled
	 * where views may be changed, including messages posted from the package stats callback.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100:
				// dialog must already have been created by the update-check click before
				// AppUploadUtil reports back with what 100.
				dialog.dismissDialog();
				// msg.obj must be a Boolean: true starts the download through UpdateManager, false
				// only shows a toast that the app is already up to date.
				boolean mandatory = (Boolean) msg.obj;
				if (mandatory) {
					UpdateManager up = new UpdateManager(SettingActivityNew.this, AppUploadUtil.getVersionModel());
					up.Update(getString(R.string.app_name), AppUploadUtil.getVersionModel().getDownLoadUrl());
				} else {
					Toast.makeText(SettingActivityNew.this, "已经是最新的版本", Toast.LENGTH_SHORT).show();
				}
				break;
			case 200:
				if (pkgSizeObserver != null) {
					// The cache label shows cache plus external cache, formatted by the platform
					// Formatter, for example 1536000 bytes as about 1.5 MB.
					setting_cacheNum.setText(pkgSizeObserver.formateFileSize(cachesize));
				}
				break;

			case SettingService.ABOUTS_REPLY:
				// An empty reply text falls back to a built-in recommendation message that uses
				// the default share name.
				isGetDate = false;
				String messageStr = msg.obj.toString();
				if (TextUtils.isEmpty(messageStr)) {
					messageStr = "我的正在使用“" + API.DEFAULT_APP_SHARE_NAME + "”，这是 一款新媒体产品，该产品成熟、稳定、用户体验优良，建议你也安装一下，请到各大应用市场搜索“" + API.DEFAULT_APP_SHARE_NAME
							+ "”下载使用。 ";
				}
				Intent send = new Intent(android.content.Intent.ACTION_SEND);
				send.setType("image/*");
				send.putExtra(Intent.EXTRA_SUBJECT, "推荐好友");
				send.putExtra(Intent.EXTRA_TEXT, messageStr);
				send.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(Intent.createChooser(send, "推荐好友"));
				break;
			}
		}
	};

	@Override
	protected void onRestart() {
		super.onRestart();
		// A different font type means the layout must be inflated again, so this screen starts a
		// fresh copy of itself and finishes; otherwise it only reloads values that other screens
		// may have changed.
		if (type != MyApplication.FONTTYPE) {
			startActivity(new Intent(SettingActivityNew.this,SettingActivityNew.class));
			finish();
		} else {
			initSetting();
		}
	}

	/**
	 * Loads stored values into the labels, checkboxes and static flags. Defaults are medium font
	 * (1), push on, non-wifi off and the Jibu toggle on.
	 */
	private void initSetting() {

		// Read type 0 shows picture-and-text, 1 shows text, and any other value shows smart.
		if (WutuSetting.getType() == 0) {
			mTvReadType.setText("图文");
		} else if (WutuSetting.getType() == 1) {
			mTvReadType.setText("文本");
		} else {
			mTvReadType.setText("智能");
		}
		FONTSIZE = mSp.getInt("FONTSIZE", 1);
		// Font size 0 is small, 1 is medium, and any other stored value is shown as large.
		if (FONTSIZE == 0) {
			mTvFontSize.setText("小");
		} else if (FONTSIZE == 1) {
			mTvFontSize.setText("中");
		} else {
			mTvFontSize.setText("大");
		}

		IS_PUSH = mSp.getBoolean("IS_PUSH", true);
		mCbPush.setChecked(IS_PUSH);

		IS_NET_TYPE = mSp.getBoolean("IS_NET_TYPE", false);
		mVideoPush.setChecked(IS_NET_TYPE);

		IS_JIBU = mSp.getBoolean("IS_JIBU", true);
		mJibu.setChecked(IS_JIBU);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		int id = v.getId();
		if (id == R.id.rl_setting_push) { // 新闻推送开关
			// Each toggle flips the static flag, updates its checkbox and commits the new value,
			// so the next initSetting reads the same state back.
			IS_PUSH = IS_PUSH ? false : true;
			mCbPush.setChecked(IS_PUSH);
			if (IS_PUSH) {
				mSp.edit().putBoolean("IS_PUSH", IS_PUSH).commit();// 保存一下推送设置的状态
				// Registering or unregistering with XGPushManager follows the stored flag, so
				// turning push off also stops push delivery, not just the UI state.
				XGPushManager.registerPush(getApplicationContext());
			} else {
				mSp.edit().putBoolean("IS_PUSH", IS_PUSH).commit();// 保存一下推送设置的状态
				XGPushManager.unregisterPush(getApplicationContext());
			}
		} else if (id == R.id.rl_Video_push) {// 非wifi推送
			IS_NET_TYPE = IS_NET_TYPE ? false : true;
			mVideoPush.setChecked(IS_NET_TYPE);
			if (IS_NET_TYPE) {
				mSp.edit().putBoolean("IS_NET_TYPE", IS_NET_TYPE).commit();// 保存一下推送设置的状态
				Toast.makeText(this, "已开启", Toast.LENGTH_SHORT).show();
			} else {
				mSp.edit().putBoolean("IS_NET_TYPE", IS_NET_TYPE).commit();// 保存一下推送设置的状态
				Toast.makeText(this, "已关闭", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.rl_jibu) { // 计步开关
			IS_JIBU = !IS_JIBU;
			mJibu.setChecked(IS_JIBU);
			mSp.edit().putBoolean("IS_JIBU", IS_JIBU).commit();
		} else if (id == R.id.login_out) { // 注销按钮
			// The user is read again here rather than taken from the field set in init, so a
			// logout done elsewhere is noticed.
			if (Assistant.getUserInfoByOrm(getApplicationContext())==null) {
				Toast.makeText(this, "您还没登录哦！", Toast.LENGTH_SHORT).show();
			} else {
				dialog = new ZDYProgressDialog(this);
				dialog.createDialog("正在注销...");
				dialog.showDialog();

				// logoff runs synchronously on this thread and dismisses the dialog shown just
				// above before it returns.
				logoff();
			}
		} else if (id == R.id.rl_setting_clean) { // 清除缓存
			// Clears app data and the database, then sets the label to "0KB" directly instead of
			// querying the size again.
			DataCleanManager.cleanApplicationData(getApplicationContext());
			getHelper().clearDataBase();
			Toast.makeText(SettingActivityNew.this, "清除完成！", Toast.LENGTH_SHORT).show();
			setting_cacheNum.setText("0KB");
		} else if (id == R.id.rlgengxin) { // 检查更新
			if(Assistant.IsContectInterNet(this, true)){
				dialog = new ZDYProgressDialog(this);
				dialog.createDialog("正在检查...");
				dialog.showDialog();
				// AppUploadUtil reports through handler with what 100; the dialog assigned above
				// is dismissed there.
				app = new AppUploadUtil(this, handler);
				app.updateVersion();
			}else{
				Toast.makeText(this, "请检查网络！", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.rlfankui) { // 意见反馈
			Intent feedbackIntent = new Intent(); 
			if (Assistant.getUserInfoByOrm(getApplicationContext())!=null) {
				feedbackIntent.setClass(SettingActivityNew.this, SetFeedback_Activity.class); 
				startActivity(feedbackIntent);
			} else {
				Toast.makeText(getApplicationContext(), "请先登录！", Toast.LENGTH_SHORT).show();
				// Without a stored user the login screen is opened through an action built from
				// basePackage instead of the feedback screen.
				feedbackIntent.setAction(basePackage+"login");
				startActivity(feedbackIntent);
			} 
		} else if (id == R.id.rlyinsi) { // 隐私
			Intent privacyIntent = new Intent(SettingActivityNew.this, YinsiActivity.class);
			startActivity(privacyIntent);
		} else if (id == R.id.rlzhiyin) { // 功能指引
			intent = new Intent();
			intent.setAction(basePackage+"lead");
			// The guide screen receives "isSetting" as the string "True", not a boolean extra.
			intent.putExtra("isSetting", "True");
			startActivity(intent);
		} else if (id == R.id.rlguanyu) { // 关于
			Intent aboutIntent = new Intent(SettingActivityNew.this, AboutUsActivity.class);
			startActivity(aboutIntent);
		} else if (id == R.id.command_return) { // 标题栏上“返回”按钮
			finish();
		} else if (id == R.id.rl_setting_fontsize) {
			startActivity(new Intent(SettingActivityNew.this, ActivitySettingFontSize.class));
		} else if (id == R.id.rl_setting_read) {
			startActivity(new Intent(SettingActivityNew.this, ActivitySettingReadType.class));
		}
	}

	private void getTuijian(Context context, Messenger _reply) {
		// The service is told which call to make (ABOUTS_API), where to send the reply (the
		// messenger), and which URL to load.
		Intent intent = new Intent(context, SettingService.class);
		intent.putExtra("api", SettingService.ABOUTS_API);
		intent.putExtra(NewsAPI.SETTING_TUIJIAN, _reply);
		intent.putExtra("url", API.TUIJIAN);
		context.startService(intent);
	}

	/*
	 * 分享
	 */
	private void share(String content) {
		// Builds one targeted ACTION_SEND intent per installed text/plain handler whose package
		// name contains one of the listed substrings, each carrying content.
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		final PackageManager pm = getPackageManager();
		List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
		if (!matches.isEmpty()) {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			for (final ResolveInfo info : matches) {
				Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
				targetedShareIntent.setType("image/*");
				final String packageName = info.activityInfo.packageName;
				if (packageName.contains("mms") || packageName.contains("com.tencent.mm")
						|| packageName.contains("tencent.mobileqq") || packageName.contains("com.sina.weibo")) {
					targetedShareIntent.putExtra(Intent.EXTRA_TEXT, content);
					targetedShareIntent.setPackage(packageName);
					targetedShareIntent.setClassName(packageName, info.activityInfo.name);
					targetedShareIntents.add(targetedShareIntent);
				}
			}
			// The first targeted intent becomes the chooser's main entry and the rest are added as
			// EXTRA_INITIAL_INTENTS, so each matching app appears once.
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "推荐给好友");
			if (chooserIntent != null) {
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
				try {
					// An ActivityNotFoundException is caught and ignored, so the click just has no
					// effect.
					startActivity(chooserIntent);
				} catch (ActivityNotFoundException ex) {
				}
			}
		}
	}

	/**
	 * Returns the manifest versionName of this package, or null if the lookup throws.
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Receives the result of the reflective getPackageSizeInfo call and forwards it to the UI
	 * through handler message 200.
	 */
	public class PkgSizeObserver extends IPackageStatsObserver.Stub {
		
		@Override
		@SuppressLint("NewApi")
		public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
			// Only the two cache sizes are summed; code and data sizes are not shown.
			cachesize = pStats.cacheSize + pStats.externalCacheSize;
			handler.sendEmptyMessage(200);
		}

		public String formateFileSize(long size) {
			return Formatter.formatFileSize(SettingActivityNew.this, size);
		}
	}
	/**
	 * Deletes the stored user rows, blanks the saved user guid, token and name, deletes all
	 * UserCollects rows and clears the DigPai table, then opens the login screen and finishes this
	 * activity.
	 */
	private void logoff() {
		user_mode = getHelper().getMode(UserInfoModel.class);
		// Preferences are blanked only when the user table exists, so the saved values and the
		// database stay in step.
		if (user_mode.isTableExists()) {
			
			user_mode.delete(user_mode.queryForAll());
			sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
			sp.edit().putString("userguid", "").commit();
			sp.edit().putString("token", "").commit();
			sp.edit().putString("username", "").commit();
		}
		
		RuntimeExceptionDao<UserCollects, String> userCollectsHelper = getHelper().getMode(UserCollects.class);
		if (userCollectsHelper!=null&&userCollectsHelper.isTableExists()) {
			if (userCollectsHelper.queryForAll()!=null) {
				userCollectsHelper.delete(userCollectsHelper.queryForAll());
			}
			
		}
		
		getHelper().clearTable(DigPai.class);
		
		
		// Set to null after dismissal so a later logout or update check always creates a new
		// dialog.
		if (dialog != null) {
			dialog.dismissDialog();
			dialog = null;
		}
		Toast.makeText(this, "注销完成！", Toast.LENGTH_SHORT).show();
		Intent intent = new Intent();
		intent.setAction(basePackage+"login");
		startActivity(intent);
		finish();
	}
}
