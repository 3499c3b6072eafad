/*
 * Registration by phone code, with two server calls started from onClick through requestData and
 * LoginService's PHONE_API. Each call carries its own Messenger, so the code request's answer
 * lands in codeHandler and the submit's answer in submitHandler. The title and address methods are
 * what subclasses override, and ActivityForgetPwd reuses the whole flow by replacing them.
 */
package com.evnedor.dtlogin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.dtlogin.R;
import com.evnedor.dtlogin.service.LoginService;

import java.net.URLEncoder;

/**
 * 手机验证码注册: asks the server to send a code to the phone, then registers the phone with the
 * code and a password. Success opens the login screen with both filled in.
 */
public class ActivityMsgYanzheng extends BaseActivity {
    /**
     * Protected so subclasses can reach them. They are set in onCreate, before any click can
     * arrive.
     */
    protected EditText phone_et, code_et, pwd_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.command_title)).setText(getTitleText());
        phone_et = (EditText) findViewById(R.id.yanzheng_phone_et);
        code_et = (EditText) findViewById(R.id.yanzheng_code_et);
        pwd_et = (EditText) findViewById(R.id.yanzheng_pwd_et);
        // The activity is the listener for all three buttons, and onClick tells them apart by view
        // ID.
        findViewById(R.id.command_return).setOnClickListener(this);
        findViewById(R.id.yanzheng_get_code).setOnClickListener(this);
        findViewById(R.id.yanzheng_submit).setOnClickListener(this);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_msg_yanzheng;
    }

    protected String getTitleText() {
        return "手机注册";
    }

    /** The address that sends a code to the phone. */
    protected String getCodeUrl() {
        return API.GET_TEL_CODE;
    }

    /** The address that takes the phone, the code and the password. */
    protected String getSubmitUrl() {
        return API.SEND_REGISTER;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read before the branch, so the back button reads it too. The phone is trimmed, but the
        // password below is not, so its spaces are kept.
        String phone = phone_et.getText().toString().trim();
        if (id == R.id.command_return) {
            finish();
        } else if (id == R.id.yanzheng_get_code) {
            // Only emptiness after trimming is checked; the number's format is left to the server.
            if ("".equals(phone)) {
                Toast.makeText(this, "手机号不能为空！", Toast.LENGTH_SHORT).show();
            } else {
                // Query values are URL-encoded, so a + or & inside them cannot split the query.
                // The address from getCodeUrl must already contain a query, because the parameters
                // are joined with &.
                requestData(getApplicationContext(), getCodeUrl() + "&StID=" + API.DEFAULT_STID
                                + "&Phone=" + encode(phone), new Messenger(codeHandler),
                        LoginService.PHONE_API, LoginService.PHONE_MESSAGE, LoginService.class);
            }
        } else if (id == R.id.yanzheng_submit) {
            String code = code_et.getText().toString().trim();
            String pwd = pwd_et.getText().toString();
            // All three values must be non-empty. The password is not trimmed, so a password made
            // only of spaces passes this check.
            if ("".equals(phone) || "".equals(code) || "".equals(pwd)) {
                Toast.makeText(this, "手机号、验证码和密码都不能为空！", Toast.LENGTH_SHORT).show();
            } else {
                requestData(getApplicationContext(), getSubmitUrl() + "&StID=" + API.DEFAULT_STID
                                + "&Phone=" + encode(phone) + "&Code=" + encode(code)
                                + "&UserPassWord=" + encode(pwd), new Messenger(submitHandler),
                        LoginService.PHONE_API, LoginService.PHONE_MESSAGE, LoginService.class);
            }
        }
    }

    /**
     * Falls back to the raw value if encoding throws. UTF-8 is a charset every Java platform
     * supports.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** The code request's answer: the server's message either way. */
    private Handler codeHandler = new Handler() {
        public void handleMessage(Message msg) {
            // obj is the server's Message text, or LoginService's network error, and it is shown
            // whatever the outcome.
            Toast.makeText(ActivityMsgYanzheng.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    };

    /** The submit's answer: on success the login screen opens with the phone and password. */
    private Handler submitHandler = new Handler() {
        public void handleMessage(Message msg) {
            Toast.makeText(ActivityMsgYanzheng.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            // what is 1 only when the server's Status was "1".
            if (msg.what == 1) {
                UserInfoModel user = new UserInfoModel();
                // The fields are read again when the reply arrives, so edits made while waiting go
                // to the login screen.
                user.setUserName(phone_et.getText().toString().trim());
                // The login screen is opened by an action name built from basePackage rather than
                // by class.
                Intent intent = new Intent(basePackage + "login");
                intent.putExtra("user", user);
                intent.putExtra("pwd", pwd_et.getText().toString());
                startActivity(intent);
                // Finishing removes this screen, so going back from the login screen does not
                // return here.
                finish();
            }
        }
    };
}
