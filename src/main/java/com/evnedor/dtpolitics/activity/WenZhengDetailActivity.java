/*
 * Shows one question's detail, found by the "ID" passed in the launching Intent, with its media,
 * official reply and a paged comment list, and lets the user follow it and post comments or
 * replies. Every server call is an Intent to WenZhengHttpService that carries a Messenger wrapping
 * mHandler, and each result comes back as a Message whose what code picks the screen update. The
 * fields list/model, filelist (behind picAdapter), commList (behind commAdapter), isUP and
 * isReplay/pid are shared between the click listeners and the handler. initView must run before
 * initData so the views and adapters exist when replies arrive, and model must arrive before
 * initDetail runs or a comment is sent.
 */
package com.evnedor.dtpolitics.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.factory.RefreshHeaderAndFooterFactory;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.userscore.ShowJiFen;
import com.evnedor.base.userscore.UserScoreConstant;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.StringOper;
import com.evnedor.base.utils.VideoUtils;
import com.evnedor.base.view.NoScrollListView;
import com.evnedor.dtpolitics.R;
import com.evnedor.dtpolitics.adapter.BaoLiaoDetailPicAdapter;
import com.evnedor.dtpolitics.adapter.WenZhengCommAdapter;
import com.evnedor.dtpolitics.model.BaoLiaoCommModel;
import com.evnedor.base.model.BaoLiaoMedia;
import com.evnedor.dtpolitics.model.MyWenzhengModel;
import com.evnedor.dtpolitics.service.WenZhengAPI;
import com.evnedor.dtpolitics.service.WenZhengHttpService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.android.tpush.XGPushManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 问政详情
 */
public class WenZhengDetailActivity extends BaseActivity {

    /**
     * Equal to the what code (100) that mHandler handles as a reply request from the comment
     * adapter.
     */
    public static final int Reply = 100;

    /**
     * Detail id from the Intent's "ID" extra; politicsID holds the same extra for the follow
     * requests.
     */
    private String ID;

    /**
     * 视频图片
     */
    private NoScrollListView image_xlistview;
    /**
     * 评论
     */
    private NoScrollListView baoliao_xlistview;
    /**
     * 潍政详情
     */
    private TextView baoliao_name, baoliao_time,
            baoliao_content, baoliao_lz, baoliao_tiwen;
    // 关注
    private TextView tv_guanzhu;
    private WenZhengCommAdapter commAdapter;
    private BaoLiaoDetailPicAdapter picAdapter;

    /**
     * Replaced on each successful detail reply; only its first element is used, as model.
     */
    private List<MyWenzhengModel> list = new ArrayList<MyWenzhengModel>();

    /**
     * Media rows built by initDetail; picAdapter reads this same list, so it is cleared and
     * refilled in place, never reassigned.
     */
    private List<BaoLiaoMedia> filelist = new ArrayList<BaoLiaoMedia>();

    /**
     * Backs commAdapter; each element is itself a list of comments, and its size is the paging
     * offset sent on load-more.
     */
    private List<List<BaoLiaoCommModel>> commList = new ArrayList<List<BaoLiaoCommModel>>();

    /**
     * Null until the first detail reply; the comment submit handler checks this before building a
     * request.
     */
    private MyWenzhengModel model = null;
    /**
     * 头像
     */
    private ImageView baoliao_head;

    private ImageButton btn_news_return;
    private PopupWindow pwpl;
    private EditText txt_pinglun;

    private MyPopPlViewHolder mppvh = null;
    /**
     * Page size for the first comment request and the reload button; pull-to-refresh and load-more
     * pass a literal 10.
     */
    private int num = 10;
    private DisplayImageOptions options;

    /**
     * Set to 1 only by message 100 and back to 0 only when the comment box is tapped, so after one
     * reply, later submits stay replies to the same pid until then.
     */
    private int isReplay = 0;//0  评论；1 回复
    private String flag;
    /**
     * Parent comment id taken from message 100, sent as "pid" when isReplay is 1.
     */
    private String pid;

    private PullToRefreshScrollView mPullRefreshScrollView;
    private ScrollView mScrollView;

    private String politicsID;

    private FrameLayout onclick_reload;
    private ImageView reload_btn;
    private AnimationDrawable animationDrawable;

    /**
     * 是否往上查询
     */
    private int isUP = 0;
    private LinearLayout linearLayout;
    private TextView guangfang_huifu_name,guangfang_huifu_time;
    private SmartRefreshLayout pull_refresh;
    private int screenwidth;

    private View officialReplyLine;
    private View netizenReplyLine;
    /**
     * 回复：
     */
    private TextView wenzheng_detail_guangfang_content;
    private TextView wangyouhuifu;
    /**
     * The id is read before initView and initData because the first requests are sent during
     * initData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ID = getIntent().getStringExtra("ID");

        initView();
        initData();

    }
    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_wenzheng_detail;
    }

    /**
     * @Title: getData
     * @Description: 获取问政详情
     * @return void
     */
    public void getData() {
        // Asynchronous: the result returns to mHandler as what 1, which fills model and calls
        // initDetail.
        getWenZhengDetail(this, WenZhengAPI.WENZHENG_DETAIL_API_URL, ID, new Messenger(mHandler));

    }

    /**
     * @Title: initDetail
     * @Description: 初始化详情页面
     * @return void
     */
    private void initDetail() {

        // Screen width is stored here each time the detail loads.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        screenwidth = dm.widthPixels;


        baoliao_name = (TextView) findViewById(R.id.baoliao_name);
        baoliao_time = (TextView) findViewById(R.id.baoliao_time);
        baoliao_content = (TextView) findViewById(R.id.baoliao_content);
        baoliao_lz = (TextView) findViewById(R.id.baoliao_lz);
        baoliao_tiwen = (TextView) findViewById(R.id.baoliao_tiwen);
        wenzheng_detail_guangfang_content=findViewById(R.id.wenzheng_detail_guangfang_content);

        guangfang_huifu_name=findViewById(R.id.wenzheng_detail_guangfang_name);
        guangfang_huifu_time=findViewById(R.id.wenzheng_detail_guangfang_time);

        // Only the exact string "True" hides the author; "true" or null shows getUserRealName.
        String isNoName = model.getIsNoName();
        String busiContent = "";
        if ("True".equals(isNoName)) {
            busiContent = "匿名";
        } else {
            busiContent = model.getUserRealName();
        }

        // The official-reply block (line, header and content) is shown only when IsReply is
        // exactly "True"; otherwise all three are hidden.
        if("True".equals(model.getIsReply())){
            officialReplyLine.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            wenzheng_detail_guangfang_content.setVisibility(View.VISIBLE);
            wenzheng_detail_guangfang_content.setText(model.getReply());
            guangfang_huifu_name.setText(model.getReplyDepartment());
            guangfang_huifu_time.setText(model.getReplyTime());

        }else{
            officialReplyLine.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
            wenzheng_detail_guangfang_content.setVisibility(View.GONE);
        }

        // Any parse failure, such as null, "" or "abc", hides the netizen-reply header the same as
        // a count of 0; "3" shows it.
        try{
            if(Integer.parseInt(model.getCommentCount())>0){
                wangyouhuifu.setVisibility(View.VISIBLE);
                netizenReplyLine.setVisibility(View.VISIBLE);
            }else{
                wangyouhuifu.setVisibility(View.GONE);
                netizenReplyLine.setVisibility(View.GONE);
            }

        }catch (Exception e){
            wangyouhuifu.setVisibility(View.GONE);
            netizenReplyLine.setVisibility(View.GONE);
        }


        baoliao_name.setText(model.getPoliticsTitle());
        baoliao_time.setText("时间： " + model.getCreateTime());
        baoliao_content.setText(model.getPoliticsContent());

        // This one type label is shown as "-" instead of the combined type text.
        if ("三农 - 咨询".equals(model.getPoliticsTypeCombine())) {
            baoliao_lz.setText("-");
        } else {
            baoliao_lz.setText(model.getPoliticsTypeCombine());
        }
        baoliao_tiwen.setText(busiContent 
                + " 对 " + model.getPoliticsAreaName()
                + " 提问     ");

        // Media rows are rebuilt from scratch on every detail reply so they never duplicate.
        // PicCount must be non-null: "0" adds nothing, "1" adds PicUrl as one image, any other
        // value splits PicUrl with StringOper.CutStringWithURL.
        filelist.clear();
        if (!model.getPicCount().equalsIgnoreCase("0")) {
            if (model.getPicCount().equalsIgnoreCase("1")) {
                BaoLiaoMedia blm = new BaoLiaoMedia();
                blm.setType("image");
                blm.setUrl(model.getPicUrl());
                blm.setImageurl(model.getPicUrl());
                filelist.add(blm);
            } else {
                for (String s : StringOper.CutStringWithURL(model.getPicUrl())) {
                    BaoLiaoMedia blm = new BaoLiaoMedia();
                    blm.setType("image");
                    blm.setUrl(s);
                    blm.setImageurl(s);
                    filelist.add(blm);
                }
            }
        }

        // Same pattern for video: "1" uses VideoUrl with VideoImageUrl as its preview; otherwise,
        // for example VideoUrl "a,b" and VideoImageUrl "p,q" give two rows, (a,p) then (b,q).
        if (!model.getVideoCount().equalsIgnoreCase("0")) {
            if (model.getVideoCount().equalsIgnoreCase("1")) {
                BaoLiaoMedia blm = new BaoLiaoMedia();
                blm.setType("video");
                blm.setUrl(model.getVideoUrl());
                blm.setImageurl(model.getVideoImageUrl());
                filelist.add(blm);
            } else {
                // Video URLs and poster URLs are comma-separated lists that are read in parallel
                // by index. imageUrls needs at least as many entries as videoUrls, or the loop
                // throws ArrayIndexOutOfBoundsException.
                String[] videoUrls = model.getVideoUrl().split(",");
                String[] imageUrls = model.getVideoImageUrl().split(",");
                for (int i = 0; i < videoUrls.length; i++) {
                    BaoLiaoMedia blm = new BaoLiaoMedia();
                    blm.setType("video");
                    blm.setUrl(videoUrls[i]);
                    blm.setImageurl(imageUrls[i]);
                    filelist.add(blm);
                }
            }
        }

        ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
        // viewGroup is emptied first, so a second detail reply does not add the media again.
        // Its ImageViews are the media the picAdapter rows list too, so it is left hidden.
        group.removeAllViews();
        group.setVisibility(View.GONE);
        // One ImageView per media row, loaded from its preview URL (getImageurl), so video rows
        // show their poster image.
        ImageView[] imageViews = new ImageView[filelist.size()];
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            imageViews[i] = imageView;
            ImageLoader.getInstance().displayImage(filelist.get(i).getImageurl(), imageView);
            group.addView(imageView);
        }
        // Redraws the media list from the refreshed filelist.
        picAdapter.notifyDataSetChanged();
    }

    UserInfoModel userinfo;

    /**
     * 接口返回的处理
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The what codes match what WenZhengHttpService or WenZhengCommAdapter send back
            // through the Messenger.
            switch (msg.what) {
                // Detail result: the loading overlay is hidden on every reply, but with arg1 3 the
                // current model and views are kept unchanged.
                case 1:
                    onclick_reload.setVisibility(View.GONE);
                    reload_btn.setVisibility(View.GONE);
                    int cod = msg.arg1;
                    if (cod != 3) {
                        // The detail reply's "list" holds a list as its first element. That inner
                        // list replaces list, so model (index 0) is the latest detail.
                        list.clear();
                        list.addAll((List) msg.getData().getParcelableArrayList("list").get(0));
                        model = list.get(0);
                        initDetail();
                    }
                    completeRefresh();
                    break;
                // What codes 111, 153 to 156 and 110 all set the follow label to the text the
                // service sent in msg.obj, so the label's text drives the next click.
                case 111:
                    tv_guanzhu.setText(msg.obj.toString());
                    break;

                case 153:
                    tv_guanzhu.setText(msg.obj.toString());
                    break;
                case 154:
                    tv_guanzhu.setText(msg.obj.toString());
                    break;
                case 155:
                    tv_guanzhu.setText(msg.obj.toString());
                    break;

                case 156:

                    tv_guanzhu.setText(msg.obj.toString());
                    break;
                case 110:

                    tv_guanzhu.setText(msg.obj.toString());
                    break;

                // Sent by the comment adapter; switches the popup to reply mode for the comment
                // whose id is in "pid".
                case 100:
                    isReplay = 1;
                    pid = msg.getData().getString("pid");
                    openpwpl();
                    break;
                // Comment page result: the overlay is hidden and the first element of "list" is
                // added to commList.
                case 121:
                    onclick_reload.setVisibility(View.GONE);
                    reload_btn.setVisibility(View.GONE);
                    // Only a load-more (isUP 1) appends; refresh, reload and post-comment requests
                    // replace the list.
                    if (isUP != 1) {
                        commList.clear();

                    }
                    commList.addAll((List) msg.getData().getParcelableArrayList("list").get(0));

                    commAdapter.notifyDataSetChanged();
                    completeRefresh();

                    break;
                // msg.obj is the like-count TextView; its text must parse as an int, so "4"
                // becomes "5", while non-numeric text throws.
                case 0:
                    TextView tv_ding = (TextView) msg.obj;
                    String str = tv_ding.getText().toString();
                    int i = Integer.parseInt(str);
                    tv_ding.setText(i + 1 + "");

                    // Points are awarded only to a logged-in user and only when ScoreMap has an
                    // entry for this key.
                    if (Assistant.getUserInfoByOrm(WenZhengDetailActivity.this) != null) {
                        if (UserScoreConstant.ScoreMap.containsKey("100302")) {


                            new ShowJiFen(WenZhengDetailActivity.this, "100302", "1", "1", Assistant.getUserInfoByOrm(WenZhengDetailActivity.this));
                        }
                    }

                    break;
                // Reattaching the adapter rebuilds the rows, then the list scrolls to the position
                // passed in msg.obj as an int.
                case 200: {


                    baoliao_xlistview.setAdapter(commAdapter);
                    int index = (int) msg.obj;
                    baoliao_xlistview.setSelection(index);
                    break;

                }
                // Failure reply: the loading animation stops and the pull layout is released so it
                // does not stay spinning.
                case -1:
                    animationDrawable.stop();
                    completeRefresh();
                    break;
                // Comment posted: paging resets and the first 10 comments are requested again so
                // the new one appears.
                case 2:

                    isUP = 0;

                    if (Assistant.getUserInfoByOrm(WenZhengDetailActivity.this) != null) {
                        if (UserScoreConstant.ScoreMap.containsKey("100302")) {


                            new ShowJiFen(WenZhengDetailActivity.this, "100302", "1", "1", Assistant.getUserInfoByOrm(WenZhengDetailActivity.this));
                        }
                    }


                    get_BaoliaoComm(WenZhengDetailActivity.this, WenZhengAPI.WENZHENG_COMMENT_DOWN_LIST_URL, "" + 0, "" + 10, getIntent().getStringExtra("ID"), API.sign, new Messenger(mHandler));
                    Toast.makeText(WenZhengDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                    completeRefresh();
                    break;
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Follow state is checked again on each return to the page, but only for a logged-in user,
        // because the request needs the user's GUID.
        userinfo = Assistant.getUserInfoByOrm(this);
        if (userinfo != null) {
            isGuanZhu();
        }
        // A resume resets paging so that the next comment page received replaces the list instead
        // of appending.
        isUP = 0;

    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the page stop to the push SDK.
        XGPushManager.onActivityStoped(this);

    }

    /**
     * @Title: initData
     * @Description: 获取详情和评论
     * @return void
     */
    private void initData() {
        // 获取详情
        getData();
        // First comment page: offset 0, size num, with the Stid parameter added to the URL; the
        // other comment requests here use the plain URL.
        get_BaoliaoComm(WenZhengDetailActivity.this, WenZhengAPI.WENZHENG_COMMENT_DOWN_LIST_URL + "&Stid=" + API.STID, "" + 0, "" + num, getIntent().getStringExtra("ID"), API.sign, new Messenger(mHandler));

    }

    /**
     * Needs userinfo set, as onResume does for a logged-in user; the answer sets tv_guanzhu's
     * text.
     */
    public void isGuanZhu() {
        IsGuanZhu(this, WenZhengAPI.POLITICS_GUANZHU_URL,
                politicsID, userinfo.getUserGUID(), new Messenger(mHandler));
    }

    /**
     * Uses userinfo stored by onResume; the click handler checks only that some user is stored
     * before calling this.
     */
    public void AddGuanZhu() {
        AddGuanZhu(this, WenZhengAPI.POLITICS_ADDGUANZHU_URL,
                politicsID, userinfo.getUserGUID(), new Messenger(mHandler));
    }

    /**
     * Counterpart of AddGuanZhu, called when the label reads anything other than "关注".
     */
    public void DelelteGuanZhu() {
        DeleteGuanZhu(this, WenZhengAPI.POLITICS_DELETEGUANZHU_URL,
                politicsID, userinfo.getUserGUID(), new Messenger(mHandler));
    }

    /**
     * @Title: initView
     * @Description: 初始化控件
     * @return void
     */
    private void initView() {
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        // Read here because initView runs before any follow request uses politicsID.
        politicsID = getIntent().getStringExtra("ID");
        initRefreshModule();
        tv_guanzhu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Assistant.getUserInfoByOrm(WenZhengDetailActivity.this) == null) {
                    Toast.makeText(WenZhengDetailActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(basePackage + "login");
                    startActivity(intent);
                } else {
                    // The label text alone decides the action: "关注" adds a follow, any other text
                    // removes it.
                    if (tv_guanzhu.getText().equals("关注")) {
                        AddGuanZhu();
                    } else {
                        DelelteGuanZhu();
                    }
                }

            }
        });
        // 评论
        baoliao_xlistview = (NoScrollListView) findViewById(R.id.baoliao_xlistview);
        image_xlistview = (NoScrollListView) findViewById(R.id.baoliao_image_listview);
        // 评论适配器
        commAdapter = new WenZhengCommAdapter(WenZhengDetailActivity.this, commList, new Messenger(mHandler));
        baoliao_xlistview.setAdapter(commAdapter);
        // 评论弹窗
        View popplview = getLayoutInflater().inflate(R.layout.pinglun_popupwindow, null);
        // Binds the popup's buttons once; the same popup view and holder are reused for every
        // comment and reply.
        initpwpl(popplview, 1);
        pwpl = new PopupWindow(popplview, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pwpl.setFocusable(true);
        // A focusable PopupWindow with a background can be closed by the back key or an outside
        // touch.
        pwpl.setBackgroundDrawable(new BitmapDrawable());
        // 评论框
        txt_pinglun = (EditText) findViewById(R.id.txt_pinglun);
        txt_pinglun.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Assistant.getUserInfoByOrm(WenZhengDetailActivity.this) == null) {
                    Toast.makeText(WenZhengDetailActivity.this, "请先登录！", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(basePackage + "login");
                    startActivity(intent);
                } else {
                    // The comment box does not take input itself; it opens the popup in top-level
                    // comment mode.
                    isReplay = 0;
                    openpwpl();
                }
            }
        });

        // picAdapter and this click handler read filelist by position, so both see the rows
        // initDetail adds.
        picAdapter = new BaoLiaoDetailPicAdapter(WenZhengDetailActivity.this, filelist);
        image_xlistview.setAdapter(picAdapter);
        image_xlistview.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only video rows react; VideoUtils.chooeseVideo fills the Intent, then the
                // clicked row's video URL is added before starting it. Image rows do nothing when
                // clicked.
                if (filelist.get(position).getType().equalsIgnoreCase("video")) {
                    int i = Build.VERSION.SDK_INT;
				   Intent intent=new Intent();
                    VideoUtils.chooeseVideo(getApplicationContext(), intent);
				   intent.putExtra("video_url",filelist.get(position).getUrl());
				   startActivity(intent);
                }
            }
        });

        // DisplayImageOptions设置
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.drawable.user_headimg)
                .showImageForEmptyUri(R.drawable.user_headimg)
                .showImageOnFail(R.drawable.user_headimg)
                .displayer(new RoundedBitmapDisplayer(1))
                .build();

        // Loading overlay, hidden again by message 1 or 121 once a detail or comment reply
        // arrives.
        onclick_reload = (FrameLayout) this.findViewById(R.id.dt_standard_goodstype_goodslist_bgloading);
        // 加载中图片
        reload_btn = (ImageView) findViewById(R.id.reload_btn);
        reload_btn.setImageDrawable(getResources().getDrawable(R.drawable.progress_round));
        // 获取ImageView上的动画
        animationDrawable = (AnimationDrawable) reload_btn.getDrawable();
        // 开始动画
        animationDrawable.start();
        // Retry: resets paging, shows the overlay, restarts the animation from its first frame and
        // sends both requests again.
        reload_btn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                isUP = 0;
                getData();
                get_BaoliaoComm(WenZhengDetailActivity.this, WenZhengAPI.WENZHENG_COMMENT_DOWN_LIST_URL, "" + 0, "" + num, getIntent().getStringExtra("ID"), API.sign, new Messenger(mHandler));
                onclick_reload.setVisibility(View.VISIBLE);
                reload_btn.setImageDrawable(getResources().getDrawable(R.drawable.progress_round));
                animationDrawable.stop();
                animationDrawable.start();
            }
        });
        officialReplyLine=findViewById(R.id.wenzheng_detail_guangfanhuifu_line);
        netizenReplyLine=findViewById(R.id.wengzheng_detail_wangyouhuifu_line);
        linearLayout=findViewById(R.id.wenzheng_detail_guangfanhuifu_linear);
        wangyouhuifu=findViewById(R.id.wenzheng_detail_wangyouhuifu);
    }

    /**
     * Pull-to-refresh reloads the first 10 comments; load-more asks for the next 10 after the ones
     * held.
     */
    private void initRefreshModule() {
        pull_refresh = (SmartRefreshLayout) findViewById(R.id.pull_refresh);
        pull_refresh.setEnableAutoLoadMore(true);
        pull_refresh.setEnableRefresh(true);
        pull_refresh.setEnableLoadMore(true);
        pull_refresh.setRefreshHeader(RefreshHeaderAndFooterFactory.getInstance().getHeader(this, this.getClass()));
        pull_refresh.setRefreshFooter(RefreshHeaderAndFooterFactory.getInstance().getFooter(this, this.getClass()));

        pull_refresh.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                isUP = 1;
                // Offset is commList's size, so with 23 entries it sends drop "23" and num "10" to
                // the up-list URL; isUP 1 makes message 121 append.
                get_BaoliaoComm(WenZhengDetailActivity.this, WenZhengAPI.WENZHENG_COMMENT_UP_LIST_URL, "" + (commList != null && commList.size() > 0 ? commList.size() : 0), "" + 10, getIntent().getStringExtra("ID"), API.sign, new Messenger(mHandler));
            }
        });

        pull_refresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isUP = 0;
                // Offset 0 with isUP 0, so message 121 replaces the whole list.
                get_BaoliaoComm(WenZhengDetailActivity.this, WenZhengAPI.WENZHENG_COMMENT_DOWN_LIST_URL, "" + 0, "" + 10, getIntent().getStringExtra("ID"), API.sign, new Messenger(mHandler));
            }
        });

    }

    /**
     * Ends both the refresh and the load-more state, whichever was active, so either gesture can
     * be used again.
     */
    private void completeRefresh() {
        if (mPullRefreshScrollView != null) {
            mPullRefreshScrollView.onRefreshComplete();
        }
        if (pull_refresh != null) {
            pull_refresh.finishRefresh();
            pull_refresh.finishLoadmore();
        }
    }

    /**
     * @Title: openpwpl
     * @Description: 显示评论弹窗
     * @return void
     */
    private void openpwpl() {
        // Anchored at the bottom of the page's root view; isReplay must be set before this, since
        // submit reads it.
        pwpl.showAtLocation((View) findViewById(R.id.baoliao_detail_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 内部类，用于缓存弹出框对象
     */
    private class MyPopPlViewHolder {
        public Button plpop_btn_cancel = null;
        public Button plpop_btn_submit = null;
        public EditText plpop_edit_content = null;
        public TextView ews_luntan_pinglun_shenfen = null;
        public LinearLayout huifu_ll = null;
    }

    /**
     * @Title: initpwpl
     * @Description: 初始化评论弹窗
     * @return void
     */
    private void initpwpl(View popplview, int flag) {

        // Builds a fresh holder for the given popup view; the flag parameter is not read here.
        mppvh = new MyPopPlViewHolder();
        mppvh.huifu_ll = (LinearLayout) popplview.findViewById(R.id.huifu_ll);
        mppvh.plpop_btn_cancel = (Button) popplview.findViewById(R.id.btn_cancel);
        mppvh.plpop_btn_submit = (Button) popplview.findViewById(R.id.btn_ok);
        mppvh.ews_luntan_pinglun_shenfen = (TextView) popplview.findViewById(R.id.news_luntan_pinglun_shenfen);
        mppvh.plpop_edit_content = (EditText) popplview.findViewById(R.id.et_edit_content);

        mppvh.plpop_btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                pwpl.dismiss();
            }
        });

        mppvh.plpop_btn_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = mppvh.plpop_edit_content.getText().toString();

                // Empty text only shows a warning and keeps the popup open; text is URL-encoded as
                // UTF-8, which Java always supports, so the catch block is not reached in
                // practice.
                if (content.isEmpty() || content.equalsIgnoreCase("")) {
                    Toast.makeText(WenZhengDetailActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                } else if (model == null) {
                    // The detail has not come yet, so there is nothing to comment on.
                    Toast.makeText(WenZhengDetailActivity.this, "正在加载，请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        UserInfoModel userInfo = Assistant.getUserInfoByOrm(WenZhengDetailActivity.this);
                        if (userInfo != null) {
                            String commStr = URLEncoder.encode(mppvh.plpop_edit_content.getText().toString(), "utf-8");
                            // Reply mode sends the stored pid; comment mode sends an empty pid;
                            // both send "0" as GetGoodPoint and clear the input after sending.
                            if (isReplay == 0) {
                                add_BaoliaoComm(WenZhengDetailActivity.this, WenZhengAPI.WENZHENG_COMMENT_ADD_URL, model.getID(), commStr, "0", "", userInfo.getUserGUID(), API.sign, new Messenger(mHandler));
                            } else {
                                add_BaoliaoComm(WenZhengDetailActivity.this, WenZhengAPI.WENZHENG_COMMENT_ADD_URL, model.getID(), commStr, "0", pid, userInfo.getUserGUID(), API.sign, new Messenger(mHandler));
                            }
                            mppvh.plpop_edit_content.setText("");
                        } else {
                            // With no stored user, the comment is sent without login only when
                            // IsCommentNoName is exactly "True"; otherwise the login screen is
                            // opened and nothing is sent.
                            if ("True".equals(model.getIsCommentNoName())) {
                                if (mppvh.plpop_edit_content.getText().length() > 0 && !mppvh.plpop_edit_content.getText().equals("")) {
                                    String commStr = URLEncoder.encode(mppvh.plpop_edit_content.getText().toString(), "utf-8");
                                    if (isReplay == 0) {
                                        add_BaoliaoComm(WenZhengDetailActivity.this, WenZhengAPI.WENZHENG_COMMENT_ADD_URL, model.getID(), commStr, "0", "", "00000000-0000-0000-0000-000000000000", API.sign, new Messenger(mHandler));
                                    } else {
                                        add_BaoliaoComm(WenZhengDetailActivity.this, WenZhengAPI.WENZHENG_COMMENT_ADD_URL, model.getID(), commStr, "0", pid, "00000000-0000-0000-0000-000000000000", API.sign, new Messenger(mHandler));
                                    }
                                    mppvh.plpop_edit_content.setText("");
                                } else {
                                    Toast.makeText(getApplicationContext(), "请先输入内容", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Intent intent = new Intent();
                                intent.setAction(basePackage + "login");
                                startActivity(intent);
                            }

                        }

                        // The popup closes after every branch here, including the login redirect,
                        // but not on an encoding failure.
                        pwpl.dismiss();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // The back button is bound here rather than in initView, so it works only after initpwpl
        // has run.
        btn_news_return = (ImageButton) findViewById(R.id.btn_news_return);
        btn_news_return.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WenZhengDetailActivity.this.finish();
            }
        });

        // Fixed title for the popup, used for both comments and replies.
        mppvh.ews_luntan_pinglun_shenfen.setText("评论");

    }

    /**
     * @Title: getWenZhengDetail
     * @Description: 请求问政详情
     * @return void
     */
    public void getWenZhengDetail(Context mContext, String url, String ID, Messenger messenger) {
        // Each request helper builds a WenZhengHttpService Intent with an "api" code that picks
        // the request, a Messenger under a request-specific key, and the request fields as extras.
        Intent intent = new Intent(mContext, WenZhengHttpService.class);
        // The detail result comes back to this Messenger as what 1, or -1 on failure.
        intent.putExtra("api", 306);
        intent.putExtra(WenZhengAPI.WENZHENG_DETAIL_MESSAGE, messenger);
        intent.putExtra("ID", ID);
        intent.putExtra("url", url);
        mContext.startService(intent);
    }

    public void IsGuanZhu(Context mContext, String url, String ID,
                          String UserGUID, Messenger messenger) {
        Intent intent = new Intent(mContext, WenZhengHttpService.class);
        intent.putExtra("api", 318);
        intent.putExtra(WenZhengAPI.POLITICS_GUANZHU_MESSAGE, messenger);
        intent.putExtra("url", url);
        intent.putExtra("ID", ID);
        intent.putExtra("UserGUID", UserGUID);
        mContext.startService(intent);
    }

    public void AddGuanZhu(Context mContext, String url, String ID,
                           String UserGUID, Messenger messenger) {
        Intent intent = new Intent(mContext, WenZhengHttpService.class);
        intent.putExtra("api", 319);
        intent.putExtra(WenZhengAPI.POLITICS_ADDGUANZHU_MESSAGE, messenger);
        intent.putExtra("url", url);
        intent.putExtra("ID", ID);
        intent.putExtra("UserGUID", UserGUID);
        mContext.startService(intent);
    }

    public void DeleteGuanZhu(Context mContext, String url, String ID,
                              String UserGUID, Messenger messenger) {
        Intent intent = new Intent(mContext, WenZhengHttpService.class);
        intent.putExtra("api", 320);
        intent.putExtra(WenZhengAPI.POLITICS_DELETEGUANZHU_MESSAGE, messenger);
        intent.putExtra("url", url);
        intent.putExtra("ID", ID);
        intent.putExtra("UserGUID", UserGUID);
        mContext.startService(intent);
    }

    /**
     * 评论和 回复
     *
     * @param url
     * @param rid
     * @param commentContent
     * @param GetGoodPoint
     * @param pid
     * @param userGUID
     * @param Sign
     * @param messenger
     * @return void
     */
    public void add_BaoliaoComm(Context mContext, String url, String rid, String commentContent, String GetGoodPoint, String pid, String userGUID, String Sign, Messenger messenger) {
        // rid is the question id; the posting result comes back to mHandler, which reloads
        // comments on what 2.
        Intent intent = new Intent(mContext, WenZhengHttpService.class);
        intent.putExtra("api", 326);
        intent.putExtra(WenZhengAPI.BAOLIAO_ADDCOMM_BAOLIAO_MESSAGE, messenger);
        intent.putExtra("url", url);
        intent.putExtra("rid", rid);
        intent.putExtra("commentContent", commentContent);
        intent.putExtra("GetGoodPoint", GetGoodPoint);
        intent.putExtra("pid", pid);
        intent.putExtra("userGUID", userGUID);
        intent.putExtra("Sign", Sign);

        mContext.startService(intent);
    }

    /**
     * drop is the number of entries to skip and num the page size, both passed as strings; the
     * page comes back as what 121.
     */
    public void get_BaoliaoComm(Context mContext, String url, String drop, String num, String rid, String Sign, Messenger messenger) {
        Intent intent = new Intent(mContext, WenZhengHttpService.class);
        intent.putExtra("api", 327);
        intent.putExtra(WenZhengAPI.BAOLIAO_COMM_BAOLIAO_MESSAGE, messenger);
        intent.putExtra("url", url);
        intent.putExtra("drop", drop);
        intent.putExtra("num", num);
        intent.putExtra("rid", rid);
        intent.putExtra("Sign", Sign);
        mContext.startService(intent);
    }

}
