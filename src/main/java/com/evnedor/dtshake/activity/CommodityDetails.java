/*
 * Shows one points mall prize from the launching intent's extras and lets the user exchange it.
 * onCreate fills the price, the counts, two HTML texts and a picture whose height depends on the
 * screen. The exchange button calls exchange, which checks login and points on the device and then
 * asks ShakeService to call the Exchange action. The service's reply comes back on handler, which
 * updates the stock, the exchange count and the exchange code on success, and shows any text the
 * reply carries.
 */
package com.evnedor.dtshake.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.MyImageLoader;
import com.evnedor.base.utils.WindowsUtils;
import com.evnedor.dtshake.R;
import com.evnedor.dtshake.service.ShakeService;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Prize detail of the points mall, with the extras FragmentPrize sends (num, id, people, surplus,
 * url, status, rule, description). The exchange button spends the user's points on the prize:
 * logged out it opens login, with too few points it says so, else the server decides.
 */
public class CommodityDetails extends BaseActivity {

    private TextView tv_shengyu, tv_people, random_tv;
    /**
     * id goes into the Exchange request; num is the prize's price in points, shown in tv_gold and
     * compared with the user's score before the request is sent.
     */
    private String id, num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initeTitle();
        setTitle("奖品详情");
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        num = intent.getStringExtra("num");
        tv_people = (TextView) findViewById(R.id.integral);
        tv_shengyu = (TextView) findViewById(R.id.tv_shengyu);
        random_tv = (TextView) findViewById(R.id.random_tv);
        ((TextView) findViewById(R.id.tv_gold)).setText(num);
        tv_people.setText(intent.getStringExtra("people") + "人已兑换");
        tv_shengyu.setText(intent.getStringExtra("surplus") + "剩余");
        ((WebView) findViewById(R.id.tv_description)).loadData(
                page(intent.getStringExtra("description")), "text/html; charset=utf-8", "utf-8");
        ((WebView) findViewById(R.id.tv_rule)).loadData(
                page(intent.getStringExtra("rule")), "text/html; charset=utf-8", "utf-8");
        ImageView iv = (ImageView) findViewById(R.id.iv_pic);
        // getWindowSize is called just before WindowsUtils.height is read. The picture is full
        // width and height / 4 + 20 pixels tall, so a 1920 px screen gives 500.
        WindowsUtils.getWindowSize(this);
        iv.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, WindowsUtils.height / 4 + 20));
        ImageLoader.getInstance().displayImage(intent.getStringExtra("url"), iv, MyImageLoader.option());
        Button exchange = (Button) findViewById(R.id.btn_exchange);
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchange();
            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.commodity_details;
    }

    private void exchange() {
        UserInfoModel user = Assistant.getUserInfoByOrm(this);
        // With no stored user the login screen opens by the action basePackage + "login", and
        // nothing is sent to the server.
        if (user == null) {
            startActivity(new Intent(basePackage + "login"));
            return;
        }
        // Both values go through number, so null, empty or non-numeric text counts as 0. For
        // example, a score of "30" against a price of "50" stops here with a toast, while a price
        // that doesn't parse passes the check.
        if (number(user.getUserScore()) < number(num)) {
            Toast.makeText(this, "积分不足，无法兑换", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = API.COMMON_URL + "Interface/TVYaoYaoLe.ashx?action=Exchange&ID=" + id
                + "&UserGUID=" + user.getUserGUID() + "&STid=" + API.DEFAULT_STID;
        // The Messenger is passed under API.SEND_EXCHANGE_MESSENGER, the key ShakeService's
        // exchange case reads, so the service's reply is delivered to handler.
        requestData(this, url, new Messenger(handler), API.SEND_EXCHANGE,
                API.SEND_EXCHANGE_MESSENGER, ShakeService.class);
    }

    /** Replies of the exchange: SUCCESS with the prize's new counts and the exchange code. */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // On SUCCESS the Bundle holds ExchangeNum, ExchangePeoples and ExchangeRandom as
            // ShakeService.exchange filled them. The UserScore it also holds is not displayed
            // here.
            if (msg.what == API.SUCCESS) {
                Bundle data = msg.getData();
                tv_shengyu.setText(data.getString("ExchangeNum") + "剩余");
                tv_people.setText(data.getString("ExchangePeoples") + "人已兑换");
                random_tv.setText(data.getString("ExchangeRandom"));
            }
            // Success and refusal both carry text in obj (the server's Message or a failure text),
            // so the toast appears in both cases. A null obj shows nothing.
            if (msg.obj != null) {
                Toast.makeText(CommodityDetails.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Parses trimmed integer text. Null, empty or non-integer input gives 0: " 50 " gives 50, and
     * "50.5" gives 0.
     */
    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Wraps an HTML fragment in a page whose viewport matches the device width and whose images
     * shrink to fit. A null body is inserted as the text "null" by string concatenation.
     */
    private static String page(String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0,"
                + " user-scalable=no\"><style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head><body>" + body + "</body></html>";
    }
}
