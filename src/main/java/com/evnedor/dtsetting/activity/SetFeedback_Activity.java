/*
 * Collects feedback text and checks both it and the stored login. It then hands a fully built
 * InsertFeedback URL to requestData, which runs the request in SettingService and answers on the
 * handler. Only send creates the progress dialog, and it does so before any request, so the
 * handler can always dismiss it. The reply's text is toasted whatever the outcome.
 */
package com.evnedor.dtsetting.activity;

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
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.view.ZDYProgressDialog;
import com.evnedor.dtsetting.R;
import com.evnedor.dtsetting.service.SettingService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The logged-in user's feedback: the text is sent to the server (VersionsAPI InsertFeedback) with
 * the user's GUID and name; empty text is refused. The screen closes once the server stored it.
 */
public class SetFeedback_Activity extends BaseActivity {
    private EditText content;
    /**
     * A new dialog is created on each submit, and the handler dismisses whichever one was created
     * last.
     */
    private ZDYProgressDialog dialog;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dialog.dismissDialog();
            Toast.makeText(SetFeedback_Activity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            // Only what 1 closes the screen; any other code leaves the text in place so it can be
            // sent again.
            if (msg.what == 1) {
                finish();
            }
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_set_feedback;
    }

    @Override
    protected void hookAfterSetContentView() {
        ((TextView) findViewById(R.id.command_title)).setText("意见反馈");
        findViewById(R.id.command_return).setOnClickListener(this);
        findViewById(R.id.btn_feedback_send).setOnClickListener(this);
        content = (EditText) findViewById(R.id.et_feedback);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.command_return) {
            finish();
        } else if (id == R.id.btn_feedback_send) {
            send();
        } else {
            super.onClick(v);
        }
    }

    private void send() {
        // The text is trimmed first, so input made only of spaces counts as empty.
        String text = content.getText().toString().trim();
        if (text.length() == 0) {
            Toast.makeText(this, "请输入反馈内容！", Toast.LENGTH_SHORT).show();
            return;
        }
        UserInfoModel user = Assistant.getUserInfoByOrm(getApplicationContext());
        // A null user means no login is stored locally, so nothing is sent.
        if (user == null) {
            Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
            return;
        }
        dialog = new ZDYProgressDialog(this);
        dialog.createDialog("正在提交...");
        dialog.showDialog();
        // User values are URL-encoded in UTF-8, so text like a&b=c arrives as a%26b%3Dc instead of
        // splitting into extra fields. STID and sign go in as they are.
        String url = API.COMMON_URL + "interface/VersionsAPI.ashx?action=InsertFeedback&StID=" + API.STID
                + "&UserGUID=" + encode(user.getUserGUID()) + "&UserName=" + encode(user.getUserName())
                + "&Content=" + encode(text) + "&sign=" + API.sign;
        // The Messenger wraps the handler above, which was created with the activity on the UI
        // thread, so the dialog and the toast are touched on that thread.
        requestData(this, url, new Messenger(handler), SettingService.FEEDBACK_API,
                SettingService.FEEDBACK_MESSAGE, SettingService.class);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this only turns the checked
            // exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
