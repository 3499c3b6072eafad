/*
 * Collects a title and a body, refuses blank ones, then starts BaoLiaoHttpService with api 205 and
 * a Messenger to this screen's handler. The handler turns the button back on, then either closes
 * the screen with RESULT_OK on reply 2 or shows a failure toast. The submit button stays disabled
 * from the start of the request until a reply arrives, so taps cannot start a second post while
 * one is pending.
 */
package com.evnedor.dtbaoliao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.dtbaoliao.R;
import com.evnedor.dtbaoliao.api.BaoLiaoAPI;
import com.evnedor.dtbaoliao.service.BaoLiaoHttpService;

/**
 * Publishes a report: the user writes its title and text, it is posted (api 205) and the screen
 * returns RESULT_OK. The extra "DataType" (1 from the home screen) is sent as the report's type.
 */
public class BaoLiaoReleaseActivity extends BaseActivity {
    private EditText title, content;
    private View submit;

    /**
     * Created on the main thread, so its messages run there and may touch views. Any reply other
     * than 2 counts as a failed submit, including 0, which the service sends for a network or
     * parse failure or a status other than "1".
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            submit.setEnabled(true);
            if (msg.what == 2) {
                Toast.makeText(BaoLiaoReleaseActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(BaoLiaoReleaseActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_baoliao_release;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = (EditText) findViewById(R.id.release_title);
        content = (EditText) findViewById(R.id.release_content);
        submit = findViewById(R.id.release_submit);
        findViewById(R.id.release_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }

    /**
     * The blank checks use trimmed text, so a title of only spaces is refused, but the untrimmed
     * text is what gets sent.
     */
    private void release() {
        if (title.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (content.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "请输入爆料内容", Toast.LENGTH_SHORT).show();
            return;
        }
        UserInfoModel user = Assistant.getUserInfoByOrm(this);
        Intent intent = new Intent(this, BaoLiaoHttpService.class);
        intent.putExtra("api", 205);
        intent.putExtra("url", BaoLiaoAPI.API_BAOLIAO_RELEASE_URL);
        intent.putExtra(BaoLiaoAPI.BAOLIAO_RELEASE_MESSAGE, new Messenger(handler));
        intent.putExtra("RevelationTitle", title.getText().toString());
        intent.putExtra("RevelationContent", content.getText().toString());
        // DataType is read as an int and sent as text; when the extra is absent it defaults to 1,
        // giving "1".
        intent.putExtra("RevelationType", String.valueOf(getIntent().getIntExtra("DataType", 1)));
        // With no stored user, an empty GUID and nickname are sent and the request still goes out.
        intent.putExtra("UserGUID", user == null ? "" : user.getUserGUID());
        intent.putExtra("UserNickName", user == null ? "" : user.getUserNickName());
        intent.putExtra("StID", API.STID);
        // Disabled before the service starts, so a second tap cannot queue a duplicate post;
        // handleMessage enables it again.
        submit.setEnabled(false);
        startService(intent);
    }
}
