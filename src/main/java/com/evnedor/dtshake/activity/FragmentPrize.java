/*
 * Shows a grid of score-exchange prizes inside a pull-to-refresh scroll view, with an ad gallery
 * above it and the user's score in a colored label. On creation the grid is filled from the
 * locally cached ScoreExchange rows. onResume asks for the score, then either schedules a delayed
 * refresh (first resume) or fetches prizes at once. Each fetch starts ShakeService with a
 * Messenger wrapping the handler field, and that handler updates the list, ads, score label or
 * toasts by message code. The listdata field is shared by the adapter, the item click listener and
 * the handler, and case 100 replaces it with a new list object.
 */
package com.evnedor.dtshake.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.model.ADModel;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.pullrefresh.PullToRefreshBase;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.pullrefresh.loadinglayout.LoadingFooterLayout;
import com.evnedor.base.pullrefresh.loadinglayout.PullHeaderLayout;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.DateTool;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.base.utils.WindowsUtils;
import com.evnedor.base.view.MyAdGallery;
import com.evnedor.base.view.MyGridView;
import com.evnedor.dtshake.R;
import com.evnedor.dtshake.adapter.PrizeAdapter;
import com.evnedor.dtshake.model.ScoreExchange;
import com.evnedor.dtshake.service.ShakeService;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class FragmentPrize extends BaseFragment {
    private MyGridView mGridView;
    private PrizeAdapter adapter;
    private List<ScoreExchange> listdata;
    private PullToRefreshScrollView mPullRefreshScrollView;
    private SharedPreferences sp;
    private TextView tv_jifen;
    private UserInfoModel userInfo;
    private RuntimeExceptionDao<UserInfoModel, String> user_mode;
    /**
     * Set to true only by startRefresh and back to false in onDestroy; onResume uses it to choose
     * between the delayed refresh and a direct getData call.
     */
    private boolean isFirst = false;

    private MyAdGallery adgallery;
    private TextView txtADTitle;
    private RelativeLayout rel_ad;
    private LinearLayout ad_title_linear;
    private LinearLayout ovalLayout;
    /**
     * Sent as the STid query parameter in both the score URL and the prize URL.
     */
    private String LOCAL_STID = API.DEFAULT_STID;
    private View mMainView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_prize, container, false);
        // inite must run before initeAd, because initeAd configures mPullRefreshScrollView, which
        // inite looks up.
        inite();
        initeAd();
        return mMainView;
    }

    /**
     * Builds the score request from the first stored user's GUID and hands it to requestData with
     * a Messenger on the handler, so any reply is processed on the handler's thread.
     */
    public void getJifenData() {
        // Only a logged-in user has a score to fetch.
        if (user_mode.queryForAll().isEmpty()) {
            return;
        }
        // Example: a GUID g and station s give COMMON_URL +
        // "Interface/RegisterAPI.ashx?action=GetUserInfo&UserGUID=g&STid=s".
        String Url = API.COMMON_URL
                + "Interface/RegisterAPI.ashx?action=GetUserInfo&UserGUID="
                + user_mode.queryForAll().get(0).getUserGUID() + "&STid="
                + LOCAL_STID;
        requestData(getActivity(), Url,
                new Messenger(handler), 879, "setting_info",
                ShakeService.class);
    }

    /**
     * 调用数据加载
     */
    @Override
    public void inite() {
        WindowsUtils.getWindowSize(getActivity());
        // This preferences file stores, under the key "time", the DateTool minute of the last
        // automatic refresh; startRefresh and refresh write it and refresh reads it.
        sp = getActivity().getSharedPreferences("refresh_time", Context.MODE_PRIVATE);
        mGridView = (MyGridView) mMainView.findViewById(R.id.gv_prize);
        adapter = new PrizeAdapter(getActivity().getLayoutInflater(), getActivity());
        listdata = new ArrayList<ScoreExchange>();
        // The adapter is bound to this list object before getCache runs, so getCache can fill it
        // in place and the grid sees the rows.
        adapter.setData(listdata);
        mGridView.setAdapter(adapter);
        mPullRefreshScrollView = (PullToRefreshScrollView) mMainView.findViewById(R.id.comment_scrollview);
        mPullRefreshScrollView.setOnRefreshListener(mOnRefreshListener);
        getCache();
        mMainView.findViewById(R.id.rlayout_jilu).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyGift.class);
                startActivity(intent);
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CommodityDetails.class);
                // position indexes listdata, which matches the adapter's rows because the handler
                // calls adapter.setData whenever it reassigns listdata.
                ScoreExchange exchange = listdata.get(position);
                intent.putExtra("num", exchange.getExchangeScore());
                intent.putExtra("id", exchange.getID());
                intent.putExtra("people", exchange.getExchangePeoples());
                intent.putExtra("surplus", exchange.getExchangeNum());
                intent.putExtra("url", exchange.getExchangeBigPic());
                intent.putExtra("status", exchange.getExchangeStatus());
                // HTML rule text is preferred; the plain ExchangeContent is used when the HTML
                // field is null or empty, e.g. an HTML value of "" sends ExchangeContent as
                // "rule".
                if (exchange.getExchangeHtmlContent() == null || (exchange.getExchangeHtmlContent() != null && "".equals(exchange.getExchangeHtmlContent()))) {
                    intent.putExtra("rule", exchange.getExchangeContent());
                } else {
                    intent.putExtra("rule", exchange.getExchangeHtmlContent());
                }
                // Same fallback for the product description: ExchangeProduct is used only when
                // ExchangeHtmlProduct is null or empty.
                if (exchange.getExchangeHtmlProduct() == null || (exchange.getExchangeHtmlProduct() != null && "".equals(exchange.getExchangeHtmlProduct()))) {
                    intent.putExtra("description", exchange.getExchangeProduct());
                } else {
                    intent.putExtra("description", exchange.getExchangeHtmlProduct());
                }
                startActivity(intent);

            }
        });
        tv_jifen = (TextView) mMainView.findViewById(R.id.tv_jifen);
        ArrayList<UserInfoModel> arrs = new ArrayList<UserInfoModel>();
        user_mode = getHelper().getMode(UserInfoModel.class);
        // If the user table is missing, arrs stays empty, userInfo stays null and the label keeps
        // its layout text.
        if (user_mode.isTableExists()) {
            arrs = (ArrayList<UserInfoModel>) user_mode.queryForAll();
        }
        if (arrs.size() > 0) {
            userInfo = arrs.get(0);
        }
        if (userInfo != null) {
            String str = "积分 " + userInfo.getUserScore();
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#ff6a04"));
            // The prefix "积分 " is three characters, so the span starts at index 3 and colors only
            // the score; for a score of 120 the text "积分 120" has length 6 and characters 3 to 6
            // ("120") are orange.
            builder.setSpan(yellowSpan, 3, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_jifen.setText(builder);
        }
    }

    private void initeAd() {
        ad_title_linear = (LinearLayout) mMainView.findViewById(R.id.ad_title_linear);
        adgallery = (MyAdGallery) mMainView.findViewById(R.id.adgallery);
        ovalLayout = (LinearLayout) mMainView.findViewById(R.id.ovalLayout);
        rel_ad = (RelativeLayout) mMainView.findViewById(R.id.rel_ad);
        txtADTitle = (TextView) mMainView.findViewById(R.id.adtitle);
        // The custom header, footer and title-bar sizing apply only when RefreshVersion is not 1;
        // otherwise the scroll view keeps its default loading layouts.
        if (MyApplication.RefreshVersion != 1) {
            mPullRefreshScrollView.setHeaderLayout(new PullHeaderLayout(getActivity()));
            mPullRefreshScrollView.setFooterLayout(new LoadingFooterLayout(getActivity(), PullToRefreshBase.Mode.PULL_FROM_END));
            mPullRefreshScrollView.setHasPullUpFriction(false);
            // The title bar is as wide as the screen and one fifth of a 16:9 height, using integer
            // division; for a width of 1080, 1080 * 9 / 16 = 607, and 607 / 5 = 121 pixels.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayMetricsTool.getWidth(getActivity()), DisplayMetricsTool.getWidth(getActivity()) * 9 / 16 / 5);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.adgallery);
            ad_title_linear.setLayoutParams(layoutParams);
        }
    }

    /**
     * Marks the fragment as already started, then after one second puts the scroll view into its
     * refreshing state and stores the current minute, so refresh can skip refreshes within the
     * next five minutes.
     */
    public void startRefresh() {
        isFirst = true;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                mPullRefreshScrollView.setRefreshing();
                sp.edit().putInt("time", DateTool.getMinute()).commit();
            }
        }, 1000);

    }

    @Override
    public void onResume() {
        super.onResume();
        getJifenData();
        // On the first resume the refresh goes through the scroll view after a delay; on later
        // resumes the prize list is requested directly, without the refreshing state.
        if (!isFirst) {
            startRefresh();
        } else {
            getData();
        }
        // The score is read again from the ORM store on each resume, so a value saved while the
        // fragment was hidden is shown; the label text and color match inite and handler case 556.
        UserInfoModel userInfoModel = Assistant.getUserInfoByOrm(getActivity());
        if (userInfoModel != null) {
            String str = "积分 " + userInfoModel.getUserScore();
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#ff6a04"));
            builder.setSpan(yellowSpan, 3, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_jifen.setText(builder);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting the flag makes the next onResume take the delayed startRefresh path again.
        isFirst = false;
    }

    /**
     * Triggers a delayed refresh only if no time is stored (0) or more than five minutes have
     * passed; with a stored 100 and a current 107 the difference 7 triggers it, while 104 gives 4
     * and does nothing.
     */
    public void refresh() {
        int time = sp.getInt("time", 0);
        int now = DateTool.getMinute();
        if (now - time > 5 || time == 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mPullRefreshScrollView.setRefreshing();
                    sp.edit().putInt("time", DateTool.getMinute()).commit();
                }
            }, 1000);
        }
    }

    /**
     * Loads every cached ScoreExchange row; clearing and refilling the same list keeps the
     * adapter's reference valid.
     */
    private void getCache() {
        RuntimeExceptionDao<ScoreExchange, String> dao = getHelper().getMode(ScoreExchange.class);
        List<ScoreExchange> cacheList = dao.queryForAll();
        if (listdata.size() > 0) {
            listdata.clear();
        }
        listdata.addAll(cacheList);
        adapter.setData(listdata);
        adapter.notifyDataSetChanged();
    }

    private PullToRefreshBase.OnRefreshListener2 mOnRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshBase) {
            String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), 10000);
            refreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始刷新");
            // Without a connection, message 404 is posted so that the refresh indicator is closed
            // and a no-network toast is shown.
            if (Assistant.IsContectInterNet(getActivity(), false)) {
                getData();
            } else {
                handler.sendEmptyMessage(404);
            }

        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshBase) {
            String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), 10000);
            refreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(label);
            mPullRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("正在加载");
            mPullRefreshScrollView.getLoadingLayoutProxy().setPullLabel("上拉加载更多");
            mPullRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");
            if (Assistant.IsContectInterNet(getActivity(), false)) {
                getData();
            } else {
                handler.sendEmptyMessage(404);
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Closing the refresh indicator and dropping queued 333, 5555, 404 and 100 messages keeps
        // already-queued results from changing the list after the fragment stops; 444 and 556 are
        // not removed, and replies that arrive later are still handled.
        mPullRefreshScrollView.onRefreshComplete();
        handler.removeMessages(333);
        handler.removeMessages(5555);
        handler.removeMessages(404);
        handler.removeMessages(100);
    }

    private void getData() {
        String url = API.COMMON_URL + "Interface/TVYaoYaoLe.ashx?action=GetPrize&STid=" + LOCAL_STID;
        // Example: a station s gives COMMON_URL +
        // "Interface/TVYaoYaoLe.ashx?action=GetPrize&STid=s".
        get_shake_prize(getActivity(), url, new Messenger(handler));
    }
    /**
     * Starts ShakeService with the target URL, the request selector and the reply Messenger as
     * intent extras; the reply comes back to the handler that the Messenger wraps.
     */
    public void get_shake_prize(Context context, String Url,
                                       Messenger messenger) {
        Intent intent = new Intent(context, ShakeService.class);
        // The "api" value API.SHAKE_PRIZE selects the request in ShakeService. Replies go to the
        // Messenger stored under API.SHAKE_PRIZE_MESSAGE.
        intent.putExtra("api", API.SHAKE_PRIZE);
        intent.putExtra(API.SHAKE_PRIZE_MESSAGE, messenger);
        intent.putExtra("url", Url);
        context.startService(intent);
    }
    /**
     * Created when the fragment's fields are initialized, with no Looper passed, so it runs
     * messages on the Looper of the thread that built the fragment; each case below is keyed by
     * msg.what.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    mPullRefreshScrollView.onRefreshComplete();
                    listdata.clear();
                    // The new list is the first element of the "list" parcelable array; clearing
                    // the old list first also empties the adapter's copy, so an empty result
                    // leaves the grid blank even though setData is not called.
                    listdata = (List<ScoreExchange>) msg.getData().getParcelableArrayList("list").get(0);
                    if (listdata.size() > 0) {
                        adapter.setData(listdata);
                        adapter.notifyDataSetChanged();
                        // Ads come only from the first prize's getPriceAds; image URLs and titles
                        // are copied into parallel arrays with the same index.
                        List<ADModel> priceAdsList = listdata.get(0).getPriceAds();
                        if (priceAdsList != null && priceAdsList.size() > 0) {
                            if (priceAdsList.size() > 0) {
                                String[] img = new String[priceAdsList.size()];
                                String[] title = new String[priceAdsList.size()];
                                for (int i = 0; i < priceAdsList.size(); i++) {
                                    img[i] = priceAdsList.get(i).getImgUrl();
                                    title[i] = priceAdsList.get(i).getADName();
                                }

                                adgallery.start(getActivity(), img, new int[0], 3000,
                                        ovalLayout, R.drawable.normal_dot,
                                        R.drawable.dot_foucus, txtADTitle, title);
                                adgallery
                                        .setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

                                            @Override
                                            public void onItemClick(int curIndex) {
                                            }
                                        });
                                // The ad area is made visible only when at least one ad arrives;
                                // otherwise its visibility is left unchanged.
                                rel_ad.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                case 5555:
                    mPullRefreshScrollView.onRefreshComplete();
                    // For code 5555, msg.obj carries the text to show in the toast.
                    String message = (String) msg.obj;
                    Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    break;
                case 333:
                    mPullRefreshScrollView.onRefreshComplete();
                    // Code 333 clears the grid, rebinds the empty list and shows a no-more-data
                    // toast.
                    listdata.clear();
                    adapter.setData(listdata);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    break;
                case 404:
                    mPullRefreshScrollView.onRefreshComplete();
                    Toast.makeText(getActivity(), "无网络连接", Toast.LENGTH_SHORT).show();
                    break;
                case 444:
                    // Any exception thrown while showing this toast is caught and printed, so the
                    // handler keeps running.
                    try {
                        Toast.makeText(getActivity(), "未开启数据流量", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 556:
                    try {
                        // Code 556 carries the score as a String in msg.obj and formats it the
                        // same way as inite; the label is set only if the view has already been
                        // looked up.
                        String userScore = (String) msg.obj;
                        String str = "积分 " + userScore;
                        SpannableStringBuilder builder = new SpannableStringBuilder(str);
                        ForegroundColorSpan yellowSpan = new ForegroundColorSpan(Color.parseColor("#ff6a04"));
                        builder.setSpan(yellowSpan, 3, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        if (tv_jifen != null) {
                            tv_jifen.setText(builder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
