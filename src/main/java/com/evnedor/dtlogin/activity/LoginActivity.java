/*
 * Activity that signs a user in, either with a typed username and password or through a ShareSDK
 * platform (QQ, Sina Weibo, WeChat). The password path builds a query URL and passes it to
 * LoginService through requestData. The reply comes back to handler, which saves the profile to
 * the "UserInfo" preferences and fetches collect lists of type "1" and "2" into collectsHandler,
 * which stores them with ORMLite. The platform path starts in onClick or handleQQLogin1. The SDK
 * then calls onComplete, onError or onCancel, which post to handleMessage through UIHandler; that
 * method sends a third-party registration request whose reply goes to thirdLoginHandler. The
 * fields plat, userid and user carry state between these steps, so plat must be set before a
 * platform callback arrives and user before getCollects runs.
 */
package com.evnedor.dtlogin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.api.UsercenterAPI;
import com.evnedor.base.model.UserCollects;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.userscore.ShowJiFen;
import com.evnedor.base.userscore.UserScoreConstant;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.view.ZDYProgressDialog;
import com.evnedor.dtlogin.R;
import com.evnedor.dtlogin.model.NewsCollects;
import com.evnedor.dtlogin.service.LoginService;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.mob.tools.utils.UIHandler;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener ,Handler.Callback,PlatformActionListener{
	private TextView register, login_rel;
	private TextView registerbar;
	private EditText uname_et, pwd_et;
	private RelativeLayout login_rel1, login_rel2;
	private ImageButton login_return;
	private Intent intent;
	private View loginPwdHint;
	private ZDYProgressDialog dialog;
	/**
	 * Account from the latest successful server reply; getCollects and collectsHandler read it, so
	 * it must be non-null before they run.
	 */
	UserInfoModel user;
	private RuntimeExceptionDao<UserInfoModel, String> user_mode;
	RuntimeExceptionDao<UserCollects, String> collects;
	private ImageView zhanghao, mima;
	private Intent i;
	private ImageView ivLoginId;
	private ImageView ivLoginPwd;
	private View unameLine;
	private View pwdLine;
	/**
	 * Underline colors: onFocusChange paints the focused field's line with focusedLineColor and
	 * the other with lineColor.
	 */
	private int focusedLineColor;
	private int lineColor;
	SharedPreferences sp;

	/**
	 * MSG_SMSSDK_CALLBACK travels in msg.what, while the cancel and error codes travel in arg1
	 * with what left at 0, which is why handleMessage checks them in its default branch.
	 */
	private static final int MSG_SMSSDK_CALLBACK = 1;
	private static final int MSG_AUTH_CANCEL= 3;
	private static final int MSG_AUTH_COMPLETE = 4;
	private static final int MSG_AUTH_ERROR = 2;
	/**
	 * Platform of the login in progress; handleMessage picks the profile keys by its name and
	 * onError removes its account.
	 */
	Platform plat;

	public static final String SDK_SINAWEIBO_UID = "account@demo.example";
	public static final String SDK_TENCENTWEIBO_UID = "shareSDK";
	/** 是否正在加载 */
	private boolean isLoading = false;
	private boolean isStart = false;
	private List<Platform> platforms;
	private int type;
	String UserPassWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is locked to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		((TextView) findViewById(R.id.command_title)).setText("登 录");
		unameLine = findViewById(R.id.login_bottom_view1);
		pwdLine = findViewById(R.id.login_bottom_view2);
		ivLoginId = (ImageView) findViewById(R.id.login_usernameimg);
		ivLoginPwd = (ImageView) findViewById(R.id.login_userpswimg);
		focusedLineColor = getResources().getColor(R.color.common_color);
		lineColor = Color.parseColor("#D9D9D9");
		login_return = (ImageButton) findViewById(R.id.login_return);
		registerbar = (TextView) findViewById(R.id.login_registerbar);
		uname_et = (EditText) findViewById(R.id.login_username_et);
		pwd_et = (EditText) findViewById(R.id.login_userpwd_et);
		login_rel = (TextView) findViewById(R.id.login_login);
		login_rel1 = (RelativeLayout) findViewById(R.id.login_rel1);
		login_rel2 = (RelativeLayout) findViewById(R.id.login_rel2);
		register = (TextView) findViewById(R.id.login_register);
		loginPwdHint = findViewById(R.id.login_userpwd_et_hint);
		zhanghao = (ImageView) findViewById(R.id.zhanghaodelete);
		mima = (ImageView) findViewById(R.id.mimadelete);
		// Each clear icon empties its field and hides itself; the text watchers below show it
		// again once text is typed.
		zhanghao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				uname_et.setText("");
				zhanghao.setVisibility(View.GONE);
			}
		});
		mima.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pwd_et.setText("");
				mima.setVisibility(View.GONE);
			}
		});

		View weixinimg = findViewById(R.id.login_weixinimg);
		weixinimg.setOnClickListener(this);
		TextView sinaimg = (TextView) findViewById(R.id.login_sinaimg);
		TextView qqimg = (TextView) findViewById(R.id.login_qqimg);

		findViewById(R.id.command_return).setOnClickListener(this);
		findViewById(R.id.login_forget_pwd).setOnClickListener(this);
		uname_et.setOnFocusChangeListener(this);
		pwd_et.setOnFocusChangeListener(this);
		register.setOnClickListener(this);
		registerbar.setOnClickListener(this);
		login_return.setOnClickListener(this);
		login_rel.setOnClickListener(this);
		// DAOs used later by thirdLoginHandler (accounts) and collectsHandler (collects).
		user_mode =  getHelper().getMode(UserInfoModel.class);
		collects = getHelper().getMode(UserCollects.class);
		dialog = new ZDYProgressDialog(LoginActivity.this);
		sinaimg.setOnClickListener(this);
		qqimg.setOnClickListener(this);

		// When the starting intent carries a "user" extra, the fields are prefilled with its name
		// and the "pwd" extra, so a login can follow without typing.
		intent = getIntent();
		if (intent != null) {
			UserInfoModel u = (UserInfoModel) intent.getSerializableExtra("user");
			if (u != null) {
				uname_et.setText("" + u.getUserName());
				pwd_et.setText(intent.getStringExtra("pwd"));
			}
		}
		// The username clear icon is visible exactly while the field holds at least one character.
		uname_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					zhanghao.setVisibility(View.VISIBLE);
				} else {
					zhanghao.setVisibility(View.GONE);
				}
			}
		});
		// The password watcher also shows the separate hint view only while the field is empty,
		// the opposite of the clear icon.
		pwd_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					loginPwdHint.setVisibility(View.GONE);
					mima.setVisibility(View.VISIBLE);
				} else {
					loginPwdHint.setVisibility(View.VISIBLE);
					mima.setVisibility(View.GONE);
				}
			}
		});

		// With 1, setType keeps only the SinaWeibo and TencentWeibo platforms.
		setType(1);
	}


	@Override
	protected int getContentViewLayoutId(){
		return R.layout.activity_login;
	}

	/**
	 * 登录
	 */
	private void login() {
		String uname = uname_et.getText().toString();
		String pwd = pwd_et.getText().toString();
		// Checks run in order: network, then empty username, then empty password, and a request is
		// sent only when all pass; the test is against exactly "", so a name of spaces passes.
		if (Assistant.IsContectInterNet2(this)) {
			if (("").equals(uname)) {
				Toast.makeText(this, "用户名不能为空！", Toast.LENGTH_SHORT).show();
			} else if (("").equals(pwd)) {
				Toast.makeText(this, "密码不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				dialog.createDialog("正在登录...");
				dialog.showDialog();
				String url = API.COMMON_URL + "Interface/RegisterUserLoginAPI.ashx?action=RegisterUserLoginFunction";
				// Uri.encode escapes the name and password, e.g. "a b" becomes "a%20b".
				url += "&StID=" + LOCAL_STID + "&UserName=" + Uri.encode(uname) + "&UserPassWord="
						+ Uri.encode(pwd);
				// The password is written to preferences before the reply arrives, so it is stored
				// whatever the outcome.
				sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
				sp.edit().putString("UserPassWord",pwd).commit();

				// The server reply reaches handler through this Messenger.
				requestData(getApplicationContext(), url, new Messenger(handler), LoginService.LOGIN_API,
						UsercenterAPI.USER_LOGIN_MESSAGE, LoginService.class);
			}
		} else {
			Toast.makeText(this, "网络连接不可用！", Toast.LENGTH_SHORT).show();
		}
	}

	/** 获取收藏列表，type 为收藏类型 */
	private void getCollects(String type) {
		// Needs user to be set; the list comes back to collectsHandler, which is shared by both
		// collect types.
		String url = UsercenterAPI.GET_COLLECTS_LIST_URL;
		url += "&CollectType=" + type + "&stid=" + LOCAL_STID
				+ "&UserGUID=" + user.getUserGUID();
		requestData(getApplicationContext(), url, new Messenger(collectsHandler), LoginService.COLLECTS_API,
				UsercenterAPI.GET_COLLECTS_LIST_MESSAGE, LoginService.class);
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent;

		// Forget-password and register start the next screen and close this one.
		if (id == R.id.login_forget_pwd) {
			intent = new Intent(this, ActivityForgetPwd.class);
			intent.putExtra("wangji", "忘记密码");
			startActivity(intent);
			finish();
		} else if (id == R.id.command_return) {
			// Result code 404 tells the caller the user left without logging in; the back key does
			// the same.
			setResult(404);
			finish();
		} else if (id == R.id.login_registerbar || id == R.id.login_register) {
			intent = new Intent(getApplication(), ActivityMsgYanzheng.class);
			startActivity(intent);
			finish();
		} else if (id == R.id.login_login) {
			login();
		} else if (id == R.id.login_qqimg) {
			handleQQLogin1();
		} else if (id == R.id.login_sinaimg) {
			isLoading = true;
			plat = ShareSDK.getPlatform(SinaWeibo.NAME);
			// With SSO disabled this branch only clears the stored account and starts no
			// authorization, so no callback follows; otherwise showUser leads to onComplete,
			// onError or onCancel.
			if(plat.isSSODisable()){
				ShareSDK.removeCookieOnAuthorize(false);
				plat.removeAccount(true);
			} else {
				plat.setPlatformActionListener(this);
				plat.showUser(null);
			}
		} else if (id == R.id.login_weixinimg) {
			if (dialog != null) {
				dialog.createDialog("正在登录...");
				dialog.showDialog();
			}
			isLoading = true;
			plat = ShareSDK.getPlatform(Wechat.NAME);
			plat.setPlatformActionListener(this);
			// Any earlier WeChat authorization is removed first so that showUser asks for a fresh
			// one.
			if(plat.isAuthValid()){
				plat.removeAccount(true);
			}
			plat.SSOSetting(false);
			plat.showUser(null); 
		}
	}

	private void handleQQLogin1() {
		// QQ follows the same steps as WeChat: drop an old authorization, show the dialog,
		// register this activity as listener and call showUser.
		isLoading = true;
		plat = ShareSDK.getPlatform(QQ.NAME);
		if (plat.isClientValid()) {
		}
		if(plat.isAuthValid()){
			plat.removeAccount(true);
		}
		if (dialog != null) {
			dialog.createDialog("正在登录...");
			dialog.showDialog();
		}
		String qqname = plat.getName();
		plat.setPlatformActionListener(this);
		if ("SinaWeibo".equals(qqname) || !"TencentWeibo".equals(qqname)) {
		}
		// true不使用SSO授权，false使用SSO授权
		plat.SSOSetting(false);
		plat.showUser(null);
	}

	/**
	 * QQ登录
	 */
	private void handleQQLogin2(){
		// Second QQ flow with its own listener; on success it posts MSG_SMSSDK_CALLBACK like
		// onComplete, but takes userid from the field plat, so plat must already hold the platform
		// whose name handleMessage expects.
		Platform qq = ShareSDK.getPlatform(QQ.NAME);
		if (qq.isClientValid()) {}
		if(qq.isAuthValid()){
			qq.removeAccount(true);
		}
		qq.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int i,
					HashMap<String, Object> hashMap) {
				Log.d("ShareSDK", "onComplete ---->  "+"登录成功");
				hashMap.get("icon");
				platform.getDb().getUserId();
				platform.getDb().get("openid");
				
				if(platform.isAuthValid()){
					platform.removeAccount(true);
				}
				isStart = true;
				isLoading = false;
				writeFileSdcard(getFilesDir() + "/log.txt", hashMap.toString());
				userid = plat.getDb().getUserId();
				Message msg = new Message();
				msg.what = MSG_SMSSDK_CALLBACK;
				msg.obj = hashMap;
				UIHandler.sendMessage(msg, LoginActivity.this);
			}

			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				// Errors and cancellations here are only logged.
				Log.d("ShareSDK", "onError ---->  "+"登录失败"+throwable.toString());
				Log.d("ShareSDK", "onError ---->  "+"登录失败"+throwable.getStackTrace().toString());
				Log.d("ShareSDK", "onError ---->  "+"登录失败"+throwable.getMessage());
			}

			@Override
			public void onCancel(Platform platform, int i) {
				Log.d("ShareSDK", "onCancel ---->  "+"登录取消");
			}
		});
		qq.SSOSetting(false);  //设置false表示使用SSO授权方式
		qq.showUser(null);
	}

	@SuppressLint("NewApi")
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// On focus the field gets the colored underline and the alternate icon, and its clear icon
		// shows only if the trimmed text is non-empty; losing focus always hides the clear icon.
		int id = v.getId();
		if (id == R.id.login_username_et) {
			if (hasFocus) {
				if(uname_et.getText().toString().trim()!=null&&!"".equals(uname_et.getText().toString().trim())){
					zhanghao.setVisibility(View.VISIBLE);
				}else{
					zhanghao.setVisibility(View.GONE);
				}
				unameLine.setBackgroundColor(focusedLineColor);
				ivLoginId
						.setImageResource(R.drawable.dt_standard_signin_user);
			} else {
				ivLoginId
						.setImageResource(R.drawable.dt_standard_signin_user2);
				unameLine.setBackgroundColor(lineColor);
				zhanghao.setVisibility(View.GONE);
			}
		} else if (id == R.id.login_userpwd_et) {
			if (hasFocus) {
				if(pwd_et.getText().toString().trim()!=null&&!"".equals(pwd_et.getText().toString().trim())){
					mima.setVisibility(View.VISIBLE);
				}else{
					mima.setVisibility(View.GONE);
				}
				pwdLine.setBackgroundColor(focusedLineColor);
				ivLoginPwd
						.setImageResource(R.drawable.dt_standard_signin_password1);
				
			} else {
				pwdLine.setBackgroundColor(lineColor);
				ivLoginPwd
						.setImageResource(R.drawable.dt_standard_signin_password);
				mima.setVisibility(View.GONE);
			}
		}
	}

	//第三方登录时，登录返回的用户名
	private String userid;
	/**
	 * Profile values filled in by handleMessage for the chosen platform and then URL-encoded into
	 * the registration request.
	 */
	private String UserIcon;
	private String UserSex;
	private String UserSource;
	private String ThirdUser;

	@Override
	public void onCancel(Platform platform, int action) {
		// The dialog is closed here, and the cancel code is posted in arg1 so handleMessage
		// handles it in its default branch.
		if (dialog != null) {
			dialog.dismissDialog();
		}
		isStart = true;
		isLoading = false;
		Message msg = new Message();
		msg.arg1 = MSG_AUTH_CANCEL;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		Log.d("ShareSDK", "onComplete ---->  "+"登录成功"+res);
		isStart = true;
		isLoading = false;
		// The raw profile map is appended to log.txt in the app's files directory.
		writeFileSdcard(getFilesDir() + "/log.txt", res.toString());
		// The id is read before removeAccount so that it comes from the authorization just
		// completed; handleMessage later uses it as UserName.
		userid = platform.getDb().getUserId();
		platform.removeAccount(true);
		Message msg = new Message();
		msg.what = MSG_SMSSDK_CALLBACK;
		msg.obj = res;
		UIHandler.sendMessage(msg, this);
		}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		isStart = true;
		// This removes the account of the field plat, not of the platform argument; the error text
		// is logged and MSG_AUTH_ERROR is posted in arg1.
		if(plat!=null){
			plat.removeAccount(true);
		}
		if (dialog != null && dialog.getDialog() != null
				&& dialog.getDialog().isShowing()) {
			dialog.dismissDialog();
		}
		writeFileSdcard(getFilesDir() + "/log.txt", throwable.toString());
		Message msg = new Message();
		msg.arg1 = MSG_AUTH_ERROR;
		msg.arg2 = action;
		msg.obj = platform;
		UIHandler.sendMessage(msg, this);

	}
	/**
	 * Appends the text's bytes in the default charset to the given path, adding no separator, so
	 * entries run together; any exception is printed and not rethrown.
	 */
	public void writeFileSdcard(String file, String text) {
		FileOutputStream fout = null;
		BufferedWriter bw = null;
		bw = null;
		try {
			File f = new File(file);
			fout = new FileOutputStream(f, true);
			fout.write(text.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fout != null) {
					fout.close();
				}
				if (bw != null) {
					bw.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
	}
	/**
	 * Site id sent with the login, collect and registration requests.
	 */
	private String LOCAL_STID =API.DEFAULT_STID;
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			// Builds the third-party registration request from the profile map; each platform uses
			// its own keys.
			case MSG_SMSSDK_CALLBACK: {
				HashMap<String, Object> userInfo = (HashMap<String, Object>) msg.obj;
				String url = API.COMMON_URL + "Interface/RegisterAPI.ashx?action=InsertRegister";
				String UserName = "";
				String UserNickName = "";
				String StID = "";
				// Gender mapping: QQ turns "男" into "1" and "女" into "0" and passes other values
				// through; Weibo gives "1" only for "m"; WeChat gives "1" only for "1"; the rest
				// become "0". ThirdUser is "1", "2" or "3" for QQ, Weibo and WeChat.
				if ("QQ".equals(plat.getName())) {
					UserName = userid;
					UserNickName = userInfo.get("nickname").toString();
					StID = LOCAL_STID;
					UserIcon = userInfo.get("figureurl_qq_2").toString();
					UserSex = userInfo.get("gender").toString();
					if("男".equals(UserSex)){
						UserSex = "1";
					}else if("女".equals(UserSex)){
						UserSex = "0";
					}
					UserSource ="2";
					ThirdUser = "1";

				} else if ("SinaWeibo".equals(plat.getName())) {
					UserName = userid;
					UserNickName = userInfo.get("name").toString();
					StID = LOCAL_STID;
					UserIcon = userInfo.get("avatar_large").toString();
					UserSex = userInfo.get("gender").toString();
					if("m".equals(UserSex)){
						UserSex = "1";
					}else{
						UserSex = "0";
					}
					UserSource ="2";
					ThirdUser = "2";
				}else if ("Wechat".equals(plat.getName())) {
					UserName = userid;
					UserNickName = userInfo.get("nickname").toString();
					StID = LOCAL_STID;
					UserIcon = userInfo.get("headimgurl").toString();
					UserSex = userInfo.get("sex").toString();
					if("1".equals(UserSex)){
						UserSex = "1";
					}else{
						UserSex = "0";
					}
					UserSource ="2";
					ThirdUser = "3";
				}
				// URLEncoder uses form encoding, so "Tom Lee" becomes "Tom+Lee"; if one call
				// throws, for example on a null value, the values after it stay unencoded.
				try{
					UserName = URLEncoder.encode(UserName, "UTF-8");
					UserNickName = URLEncoder.encode(UserNickName, "UTF-8");
					StID = URLEncoder.encode(StID, "UTF-8");
					UserIcon = URLEncoder.encode(UserIcon, "UTF-8");
					UserSex = URLEncoder.encode(UserSex, "UTF-8");
					UserSource = URLEncoder.encode(UserSource, "UTF-8");
					ThirdUser = URLEncoder.encode(ThirdUser, "UTF-8");
				}catch (Exception e){

				}

				String loginUrl = API.COMMON_URL + "interface/RegisterAPI.ashx?action=InsertThirdRegister&StID=" + StID
						+ "&UserName="+UserName+"&UserNickName="+UserNickName
						+ "&UserIcon="+UserIcon
						+ "&UserSex="+  UserSex
						+ "&UserSource="+ UserSource
						+ "&ThirdUser="+ThirdUser;

				// The registration reply is handled by thirdLoginHandler.
				requestData(getApplicationContext(), loginUrl, new Messenger(thirdLoginHandler), LoginService.THIRD_LOGIN_API,
						UsercenterAPI.USER_THREAD_LOGIN_MESSAGE, LoginService.class);
			}
			break;

			default: {
				// Only error shows a toast; cancel just closes the dialog.
				switch (msg.arg1) {
					// 授权失败
					case MSG_AUTH_ERROR: {
						if (dialog != null && dialog.getDialog() != null
								&& dialog.getDialog().isShowing()) {
							dialog.dismissDialog();
						}
						Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
					}
					break;
					// 授权取消
					case MSG_AUTH_CANCEL: {
						if (dialog != null && dialog.getDialog() != null
								&& dialog.getDialog().isShowing()) {
							dialog.dismissDialog();
						}
					}
					break;
				}
			}
			break;
		}
		return false;
	}

	public void setType(int type) {
		this.type = type;
		Platform[] tmp = ShareSDK.getPlatformList();
		platforms = new ArrayList<Platform>();
		if (tmp != null) {
			// Type 0 keeps every platform that is not a CustomPlatform; any other value keeps only
			// SinaWeibo and TencentWeibo by name; a null list from the SDK leaves platforms empty.
			if (type == 0) {
				for (Platform p : tmp) {
					if (!(p instanceof CustomPlatform)) {
						platforms.add(p);
					}
				}
			} else {
				for (Platform p : tmp) {
					String name = p.getName();
					if ("SinaWeibo".equals(name) || "TencentWeibo".equals(name)) {
						platforms.add(p);
					}
				}
			}
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Any failure of the password request is reported as a wrong password or unknown user.
			case API.HANDLER_GETDATA_ERROR:
				if (dialog != null && dialog.getDialog() != null
						&& dialog.getDialog().isShowing()) {
					dialog.dismissDialog();
				}
                Toast.makeText(LoginActivity.this, "密码错误，或用户名不存在！",
                        Toast.LENGTH_SHORT).show();
                break;
			case API.HANDLER_GETDATA_SUCCESS: {

				// The payload's first element is itself the list of UserInfoModel; an empty list
				// leaves user as it was before.
				ArrayList<Parcelable> l = msg.getData()
						.getParcelableArrayList("list");
				ArrayList<UserInfoModel> temp_list = (ArrayList<UserInfoModel>) l
						.get(0);
				if (temp_list.size() > 0) {
					user = temp_list.get(0);
				}
				// ShowJiFen runs whenever ScoreMap has the key, before user is checked for null.
				if (UserScoreConstant.ScoreMap.containsKey("100102"))
				{
					new ShowJiFen(LoginActivity.this,
							"100102",
							"1", "1", user);
				}
				if (user != null) {
					sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
					sp.edit().putString("UserNickName", user
							.getUserNickName()).commit();
					sp.edit().putString("userguid", user.getUserGUID())
							.commit();
					sp.edit().putString("userphone", user.getUserPhone())
							.commit();
					sp.edit().putString("username",
							user.getUserName()).commit();

					sp.edit().putString("InvitationCode",user.getInviteCode()).commit();
				}
				// Both collect types are requested here, and both replies arrive in
				// collectsHandler.
				getCollects("1");
				getCollects("2");
				// The activity closes with 200 only while the dialog is still showing; otherwise
				// it stays open.
				if (dialog != null && dialog.getDialog() != null
						&& dialog.getDialog().isShowing()) {
					dialog.dismissDialog();
					setResult(200);
			        finish();
				}
			}

			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sets 404 and finishes, and the event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(404);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private Handler collectsHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// For what 5555 this shows the success toast and finishes, then saves user's phone,
			// which needs sp and user to be set already.
			case 5555:
				if (dialog != null && dialog.getDialog() != null
						&& dialog.getDialog().isShowing()) {
					dialog.dismissDialog();
				}
				Toast.makeText(LoginActivity.this, "登录成功！", Toast.LENGTH_SHORT)
						.show();
				if (UserScoreConstant.ScoreMap.containsKey("100102"))
				{
					new ShowJiFen(LoginActivity.this,
							"100102",
							"1", "1", Assistant.getUserInfoByOrm(LoginActivity.this));
				}
				finish();
				sp.edit()
						.putString("userphone",
								user.getUserPhone()).commit();
				break;
			case API.HANDLER_GETDATA_SUCCESS: {
				// Each collect is copied into a UserCollects whose CollectID is the resource GUID;
				// rows whose id already exists are skipped, so repeated logins add no duplicates,
				// and nothing is stored if the table is missing.
				ArrayList<Parcelable> l = msg.getData()
						.getParcelableArrayList("list");
				ArrayList<NewsCollects> temp_list = (ArrayList<NewsCollects>) l
						.get(0);
				if (temp_list.size() > 0) {
					for (NewsCollects n : temp_list) {
						UserCollects u = new UserCollects();
						u.setCollectType(n.getCollectType());
						u.setStid(LOCAL_STID);
						u.setCollectID(n.getResourceGUID());
						u.setID(n.getID());
						u.setResourceGUID(n.getResourceGUID());
						u.setUserGUID(user.getUserGUID());
						u.setUserName(user.getUserName());
						if (collects.isTableExists()) {
							if (!collects.idExists(u.getCollectID())) {
								collects.create(u);
							}
						}
					}
				}
			}
				break;
			}
		}
	};
	private Handler handler2;
	private Handler thirdLoginHandler;
	{
		// Handles the registration reply: 0 closes the dialog, 1 is a newly created account and 10
		// an existing one.
		thirdLoginHandler =  new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 0:
					if (dialog != null && dialog.getDialog() != null
							&& dialog.getDialog().isShowing()) {
						dialog.dismissDialog();
					}
					break;
				case 1:
					ArrayList<Parcelable> l1 = msg.getData()
							.getParcelableArrayList("list");
					ArrayList<UserInfoModel> temp_list1 = (ArrayList<UserInfoModel>) l1
							.get(0);
					UserInfoModel u = null;
					if (temp_list1.size() > 0) {
						u = temp_list1.get(0);
					} else {
						// An empty list posts 0, which only closes the dialog.
						sendEmptyMessage(0);
						break;
					}
					String Uid = u.getUserName();
					sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
					sp.edit().putString("username",
							Uid).commit();
					sp.edit().putString("userguid", u.getUserGUID())
							.commit();
					uname_et.setText(Uid);
					// A new account is then logged in as a known one is (case 10).

				case 10:
					// The list is read from the message again because case 1 falls through to
					// here.
					l1 = msg.getData().getParcelableArrayList("list");
					temp_list1 = (ArrayList<UserInfoModel>) l1.get(0);
					if (temp_list1.size() > 0) {
						user = temp_list1.get(0);
					} else {
						sendEmptyMessage(0);
						break;
					}

					// The account is inserted into the local table only when the table exists and
					// no row has its ID.
					if (user_mode.isTableExists()) {
						if (!user_mode.idExists(user.getID())) {
							user_mode.create(user);
						}
					}
					if (user != null) {
						sp = getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
						sp.edit().putString("UserNickName", user
								.getUserNickName()).commit();
						sp.edit().putString("userguid", user.getUserGUID())
								.commit();
						sp.edit().putString("userphone", user.getUserPhone())
								.commit();
						// This stores the nickname under "username", replacing the user name saved
						// in case 1.
						sp.edit().putString("username", user
								.getUserNickName()).commit();
					}
					getCollects("1");
					getCollects("2");

					try {
						Toast.makeText(LoginActivity.this, "登录成功！",
								Toast.LENGTH_SHORT).show();
						if (UserScoreConstant.ScoreMap.containsKey("100102"))
						{
							new ShowJiFen(LoginActivity.this,
									"100102", "1", "1", Assistant.getUserInfoByOrm(LoginActivity.this));
						}
						sp.edit()
								.putString("userphone",
										user.getUserPhone()).commit();
						sp.edit().putString("InvitationCode", user.getInviteCode()).commit();
						if (dialog != null) {
							dialog.dismissDialog();
						}
						// The activity finishes without setting a result, unlike the 200 of the
						// password path.
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				}
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
