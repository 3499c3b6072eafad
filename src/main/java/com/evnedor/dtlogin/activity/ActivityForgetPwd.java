package com.evnedor.dtlogin.activity;

import com.evnedor.base.api.API;

/**
 * 忘记密码: the registration screen's steps against the forgotten-password addresses: a code
 * sent to a registered phone, then a new password set with it. The title comes from the extra
 * "wangji".
 */
public class ActivityForgetPwd extends ActivityMsgYanzheng {

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("wangji");
    }

    @Override
    protected String getCodeUrl() {
        return API.FORGET_GET_TEL_CODE;
    }

    @Override
    protected String getSubmitUrl() {
        return API.FORGET_PASSWORD_SETNEW;
    }
}
