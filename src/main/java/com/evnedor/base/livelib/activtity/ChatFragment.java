/*
 * Shows the comment stream of a live event in a fragment, lets a signed-in user post comments or
 * replies, and offers share and like actions. Comment lists are fetched by passing a URL to
 * requestData with a Messenger around mHandler. The reply code 200 merges the returned list into
 * commentModels and schedules the next REFRESH_TRUE tick, so the list refreshes in a loop. A
 * pull-down sets isUp to fetch older entries, which are prepended, while a load-more or poll
 * replaces the whole list. Posting goes through the popup built in initePopwindow, and a success
 * message triggers another fetch.
 */
package com.evnedor.base.livelib.activtity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.NewsAPI;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.factory.RefreshHeaderAndFooterFactory;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.adapter.ChatCommentAdapter;
import com.evnedor.base.livelib.danmu.DanmuMannager;
import com.evnedor.base.livelib.dianzan.ZanBean;
import com.evnedor.base.livelib.dianzan.ZanView;
import com.evnedor.base.livelib.model.LiveCommentModel;
import com.evnedor.base.livelib.service.LivesAPI;
import com.evnedor.base.livelib.service.LivesService;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.pullrefresh.PullToRefreshScrollView;
import com.evnedor.base.share.BaseShare;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.MyPopPlViewHolder;
import com.evnedor.base.api.API;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Views wired in inite and initpwpl send their clicks to onClick, which dispatches on the view id.
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener
{

    private PullToRefreshScrollView mPullToRefreshScrollView;
    /**
     * Typed as RefreshLayout but assigned a SmartRefreshLayout in inite; the handler calls
     * autoLoadMore on it to start each poll.
     */
    public RefreshLayout mPullRefreshScrollView;
    private ListView mListView;
    private ChatCommentAdapter mAdapter;
    public boolean isInite = false;
    private View mMainView;
    MyPopPlViewHolder mppvh = null;
    private InputMethodManager imm;
    private PopupWindow pwpl;
    /**
     * Handler code for the poll tick: first sent one second after inite, then again 15 or 30
     * seconds after each non-empty reply.
     */
    public static final int REFRESH_TRUE = 1029;
    /**
     * Created empty in inite; its size is the dtop offset for refresh and pull-down requests, and
     * its first ID is the cid for a pull-down.
     */
    private List<LiveCommentModel> commentModels;
    private AnimationDrawable animationDrawable;
    private String liveId = "";
    /**
     * Selects the endpoint in getData, the share page, and whether the like views and share button
     * show: 1 and 2 share one comment API, 3 and 4 another, and only 4 shows the like views.
     */
    private int type = 1;
    private DanmuMannager danmuManneger;
    /**
     * True when the popup submits a reply, sent to replayId, instead of a new comment; the
     * ll_comment click clears it and an item click whose comments value is "1" sets it.
     */
    private boolean isReplay;
    private String replayId = "";
    private String firstVisibleId;
    private static final int REFRESH = 1000;
    private static final int DELAYMILLIS = 15000;
    private static final int FLAG_SCROLL = 1111111;
    private ImageView reload;
    private ViewGroup rela_anren;
    /**
     * Direction of the next request: true for a pull-down that asks for entries before the first
     * shown ID and prepends them, false for a poll, load-more or refresh whose reply replaces the
     * list.
     */
    private boolean isUp = false;
    private String pictureUrl = "";
    private String liveName = "";
    private OnChatViewClick onChatViewClick;
    private ZanView mZanView;
    public static final int SCORCLL_TOP = 122;
    private LiveMainActivity activity;
    private View item;
    /**
     * Signed-in user, read in onResume; null means nobody is logged in, and the comment paths then
     * start the login screen instead.
     */
    private UserInfoModel user;
    private ScrollView scrollView;
    /**
     * Placed in each list URL's TabCode parameter, ahead of the suffix after the colon.
     */
    private String tabCode = "";
    private ImageView mDianZanIv;
    private boolean isUpload = false;
    private boolean isLoad = true;

    /**
     * Stores the four values in the argument Bundle so that onCreate can read them back, also when
     * the system re-creates the fragment from its saved arguments.
     */
    public static ChatFragment getInstance(String liveId, int type, String pictureUrl, String liveName)
    {
        ChatFragment chatFragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString("liveId", liveId);
        args.putInt("type", type);
        args.putString("pictureUrl", pictureUrl);
        args.putString("liveName", liveName);
        chatFragment.setArguments(args);
        return chatFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments the fields fall back to an empty id and type 1.
        liveId = getArguments() != null ? getArguments().getString("liveId") : "";
        type = getArguments() != null ? getArguments().getInt("type") : 1;
        pictureUrl = getArguments() != null ? getArguments().getString("pictureUrl") : "";
        liveName = getArguments() != null ? getArguments().getString("liveName") : "";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // inite needs mMainView set first, since every view it wires is looked up from it.
        mMainView = inflater.inflate(R.layout.fragment_chat, container, false);
        inite();
        setListener();
        return mMainView;
    }

    private void setListener()
    {
        // Tracks whether the list is short: at most 10 rows sets isLoad and more rows clear it, so
        // with 12 comments the next scroll state change clears it.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState)
            {
                if (absListView.getCount() <= 10)
                {
                    isLoad = true;
                } else
                {
                    isLoad = false;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {

            }
        });
    }

    public void setOnChatViewClick(OnChatViewClick onChatViewClick)
    {
        this.onChatViewClick = onChatViewClick;
    }

    public void setDanmuManneger(DanmuMannager danmuManneger)
    {
        this.danmuManneger = danmuManneger;
    }


    public void setTabCode(String tabCode)
    {
        this.tabCode = tabCode;
    }

    public String getTabCode()
    {
        return tabCode;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (user == null)
        {
            user = Assistant.getUserInfoByOrm(getContext());
        }
    }

    /**
     * Overwrites the values taken from the arguments. inite reads type only once for visibility,
     * while getData and the share branch read the fields on each call, so later changes reach only
     * those two.
     */
    public void setData(String liveId, int type, String pictureUrl, String liveName)
    {
        this.liveId = liveId;
        this.liveName = liveName;
        this.pictureUrl= pictureUrl;
        this.type = type;

    }

    @Override
    public void inite()
    {
        // This runs once per view: onDestroyView sets isInite back to false.
        if (!isInite)
        {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            rela_anren = (ViewGroup) mMainView.findViewById(R.id.rela_anren);
            // The spinner goes into rela_anren before any request and is taken out again by the
            // 200 or 404 reply.
            startLoading();
            mPullRefreshScrollView = (SmartRefreshLayout) mMainView.findViewById(R.id.refreshLayout);
            commentModels = new ArrayList<>();
            mMainView.findViewById(R.id.iv_emoji).setOnClickListener(this);
            View share = mMainView.findViewById(R.id.iv_share);
            share.setOnClickListener(this);
            // Share stays visible when the application's LiveVersion is 1 or for types 3 and 4,
            // and is hidden otherwise.
            if (MyApplication.LiveVersion == 1 || type == 4 || type == 3)
            {
            } else
            {
                share.setVisibility(View.GONE);
            }
            mMainView.findViewById(R.id.ll_comment).setOnClickListener(this);
            mListView = (ListView) mMainView.findViewById(R.id.lv_comment);
            mZanView = (ZanView) mMainView.findViewById(R.id.zan_view);
            mDianZanIv = (ImageView) mMainView.findViewById(R.id.iv_dianzan);
            if (type == 4)
            {
                mZanView.setVisibility(View.VISIBLE);
                mDianZanIv.setVisibility(View.VISIBLE);
            } else
            {
                mZanView.setVisibility(View.GONE);
                mDianZanIv.setVisibility(View.GONE);
            }
            mDianZanIv.setOnClickListener(this);
            mPullToRefreshScrollView = (PullToRefreshScrollView) mMainView.findViewById(R.id.pull_refresh_scrollview);
            mAdapter = new ChatCommentAdapter(getActivity().getLayoutInflater(), getActivity());
            mListView.setAdapter(mAdapter);
            initePopwindow();
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Only rows whose getComments value is "1" react: they mark a reply and, for a
                    // signed-in user, open a share of the event page for liveId; otherwise they
                    // prompt a login.
                    if ("1".equals(commentModels.get(position).getComments()))
                    {
                        isReplay = true;
                        if (user != null)
                        {
                            String ShareName = liveName;
                            String URL = "http://share.example/Share2/hdzb.aspx?id=" + liveId;
                            BaseShare bs = new BaseShare(getContext(), ShareName, ShareName + "客户端,大家快来下载吧!",
                                    URL + "&stid=" + com.evnedor.base.api.API.STID,
                                    com.evnedor.base.api.API.ICON_URL + "Images/ic_launcher.png", "99", "");
                            bs.ShareFriends();
                        } else
                        {
                            Toast.makeText(getContext(), "请先登录！", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.setAction(basePackage + "login");
                            startActivity(intent);
                        }
                    }
                }
            });
            mPullRefreshScrollView.setRefreshHeader(RefreshHeaderAndFooterFactory.getInstance()
                    .getHeader(getActivity(), getClass()));
            mPullRefreshScrollView.setRefreshFooter(RefreshHeaderAndFooterFactory.getInstance()
                    .getFooter(getActivity(), getClass()));
            mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener()
            {
                @Override
                public void onRefresh(RefreshLayout refreshLayout)
                {
                    // Pull-down: isUp makes getData send the first shown comment's ID as cid, with
                    // the current list size as dtop, and the 200 reply prepends.
                    isUp = true;
                    getData(commentModels.size(), 10);
                    Log.i("message", commentModels.size() + "-----------");
                }
            });
            mPullRefreshScrollView.setOnLoadmoreListener(new OnLoadmoreListener()
            {
                @Override
                public void onLoadmore(RefreshLayout refreshLayout)
                {
                    // Load-more, which each poll tick also fires through autoLoadMore, reloads the
                    // newest ten and replaces the list.
                    isLoad = true;
                    getZnewdata();
                }
            });
            isInite = true;
            // Starts the poll loop one second after setup; each non-empty successful reply
            // schedules the next tick.
            mHandler.sendEmptyMessageDelayed(REFRESH_TRUE, 1000);
            if (type == 4)
            {
            } else if (type == 3)
            {

            }
        }
    }

    private void getZnewdata()
    {
        // With isUp false, getData sends cid 0 with offset 0, asking for the newest ten, and the
        // reply replaces the list.
        isUp = false;
        isUpload = true;
        getData(0, 10);
    }

    /**
     * Public entry for the host; asks for ten entries with cid 0 and the current list size as
     * dtop, and the reply replaces the list.
     */
    public void refresh()
    {
        isUp = false;
        getData(commentModels.size(), 10);
    }

    /**
     * Builds the list URL from cid, dtop as an offset and num as a count, and hands it to
     * requestData with a Messenger on mHandler, whose 200 or 404 case handles the reply. For a
     * pull-down with 25 comments shown, cid is the first comment's ID and dtop is 25.
     */
    private void getData(int dtop, int num)
    {
        String cid = "";
        String url = "";
        if (!isUp)
        {
            cid = "0";
        } else
        {
            if (commentModels != null && commentModels.size() > 0)
            {
                cid = commentModels.get(0).getID();
            } else
            {
                cid = "0";
                // isUp is true here, so this sets it false: with nothing shown there is no first
                // ID, and the request and its reply are treated as a full reload.
                isUp = isUp ? false : true;
            }

        }
        // Types 1 and 2 use the LiveAPI endpoint with LiveID, and types 3 and 4 use the
        // NewsLiveCommentAPI endpoint with eid; any other type leaves url empty.
        if (type == 1)
        {
            url = API.COMMON_URL + "Interface/LiveAPI.ashx?action=GetNewsComment&cid=" + cid + "&LiveID=" + liveId + "&StID=" + API.STID + "&Num=" + num + "&dtop=" + dtop + "&TabCode=" + tabCode + ":LiveCommentList";
        } else if (type == 2)
        {
            url = API.COMMON_URL + "Interface/LiveAPI.ashx?action=GetNewsComment&cid=" + cid + "&LiveID=" + liveId + "&StID=" + API.STID + "&Num=" + num + "&dtop=" + dtop + "&TabCode=" + tabCode + ":LiveCommentList";
        } else if (type == 3)
        {
            url = API.COMMON_URL + "Interface/NewsLiveCommentAPI.ashx?action=GetNewsLiveComment&cid=" + cid + "&eid=" + liveId + "&num=" + num + "&dtop=" + dtop + "&StID=" + API.STID + "&TabCode=" + tabCode + ":Comment";
        } else if (type == 4)
        {
            url = API.COMMON_URL + "Interface/NewsLiveCommentAPI.ashx?action=GetNewsLiveComment&cid=" + cid + "&eid=" + liveId + "&num=" + num + "&dtop=" + dtop + "&StID=" + API.STID + "&TabCode=" + tabCode + ":Comment";
        }
        requestData(MyApplication.context, url, new Messenger(mHandler), API.GET_LIVE_COMMENT, API.GET_LIVE_COMMENT_MESSENGER, LivesService.class);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clears queued reply codes when the fragment is destroyed; REFRESH_TRUE is already
        // cleared in onDestroyView.
        if (mHandler != null)
        {
            mHandler.removeMessages(REFRESH);
            mHandler.removeMessages(200);
            mHandler.removeMessages(404);
            mHandler.removeMessages(6);
            mHandler.removeMessages(7001);
        }
    }

    private void startLoading()
    {
        // The loading view is kept in item so the handler can later remove that same view from
        // rela_anren.
        item = getActivity().getLayoutInflater().inflate(R.layout.onclick_reload, null);
        reload = (ImageView) item.findViewById(R.id.reload_btn);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.MATCH_PARENT, 17);
        item.setLayoutParams(params);
        reload.setImageResource(R.drawable.progress_round);
        // The cast holds only while progress_round is an animation-list drawable.
        animationDrawable = (AnimationDrawable) reload.getDrawable();
        animationDrawable.start();
        rela_anren.addView(item);
    }

    public void startBarrage()
    {
    }

    private void initePopwindow()
    {
        View popplview = getActivity().getLayoutInflater().inflate(R.layout.pinglun_popupwindow, null);
        initpwpl(popplview, 1);
        // A non-null background drawable together with focusable lets the popup close on an
        // outside touch or the back key.
        pwpl = new PopupWindow(popplview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pwpl.setFocusable(true);
        pwpl.setBackgroundDrawable(new BitmapDrawable());
    }

    private void initpwpl(View v, final int flag)
    {
        // Keeps the popup's views in one holder. onClick and the handler reach the edit text and
        // title through mppvh, so this must run before openpwpl.
        mppvh = new MyPopPlViewHolder();
        mppvh.huifu_ll = (LinearLayout) v.findViewById(R.id.huifu_ll);
        mppvh.plpop_btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        mppvh.plpop_btn_submit = (Button) v.findViewById(R.id.btn_ok);
        mppvh.ews_luntan_pinglun_shenfen = (TextView) v.findViewById(R.id.news_luntan_pinglun_shenfen);
        mppvh.plpop_edit_content = (EditText) v.findViewById(R.id.et_edit_content);
        mppvh.plpop_btn_cancel.setOnClickListener(this);
        mppvh.plpop_btn_submit.setOnClickListener(this);
        mppvh.huifu_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        // The like and red-package checks are separate ifs ahead of the else-if chain; the ids
        // differ, so at most one branch acts per click.
        if (id == R.id.iv_dianzan)
        {
            if (onChatViewClick != null)
            {
                onChatViewClick.onClickDianZan();
            }
            if (mZanView != null)
            {
                // Each tap notifies the host first, then adds one heart bitmap to ZanView.
                ZanBean zanBean = new ZanBean(BitmapFactory.decodeResource(getResources(), R.drawable.heart3), mZanView);
                mZanView.addZanXin(zanBean);
            }
        }
        if (id == R.id.iv_hongbao)
        {
            if (onChatViewClick != null)
            {
                onChatViewClick.onClickRedPackage();
            }
        }
        if (id == R.id.ll_comment)
        {
            if (user != null)
            {
                // Sets the popup title and clears isReplay so that submit posts a top-level
                // comment.
                mppvh.ews_luntan_pinglun_shenfen.setText("评论");
                openpwpl();
                isReplay = false;
            } else
            {
                Toast.makeText(getContext(), "请先登录！", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.setAction(basePackage + "login");
                startActivity(intent);
            }
        } else if (id == R.id.btn_cancel || id == R.id.huifu_ll)
        {
            if (pwpl != null)
            {
                pwpl.dismiss();
                mMainView.findViewById(R.id.iv_share).setEnabled(true);
            }
        } else if (id == R.id.btn_ok)
        {
            // Reached only from the popup, which opens only for a non-null user, so
            // user.getUserGUID can be called below.
            String content = mppvh.plpop_edit_content.getText().toString();
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            if (TextUtils.isEmpty(content))
            {
                Toast.makeText(getContext(), "内容不能为空!", Toast.LENGTH_SHORT).show();
            } else
            {
                try
                {
                    // Encoded as UTF-8 for use in a URL; if the charset were missing, the raw text
                    // would be sent.
                    content = URLEncoder.encode(content, "utf-8");
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
                if (type == 1 || type == 2)
                {
                    if (!isReplay)
                    {
                        add_LiveComms(getContext(), LivesAPI.LIVE_ADD_COMMS, liveId, content, user.getUserGUID(), API.STID,
                                new Messenger(mHandler));
                    } else
                    {
                        add_LivesComm(getContext(), LivesAPI.LIVE_API_ADD_PING, replayId, content,
                                user.getUserGUID(), new Messenger(mHandler));
                    }
                } else if (type == 3 || type == 4)
                {
                    if (!isReplay)
                    {
                        // Resetting isUp before a new comment makes the fetch after success
                        // replace the list instead of prepending.
                        isUpload = true;
                        isUp = false;
                        isLoad = true;
                        String url = API.COMMON_URL + "Interface/NewsLiveCommentSubAPI.ashx?action=AddNewComment";
                        add_LiveComms(getContext(), url, liveId, content, user.getUserGUID(), API.STID,
                                new Messenger(mHandler));
                    } else
                    {
                        String url = API.COMMON_URL + "Interface/NewsLiveCommentSubAPI.ashx?action=AddNewSubComment";
                        add_LivesComm(getContext(), url, replayId, content,
                                user.getUserGUID(), new Messenger(mHandler));
                    }
                }

            }
        } else if (id == R.id.iv_share)
        {
            String  shareUrl = "";

            // Type picks the share page; for other types shareUrl stays empty and only the stid
            // part is sent.
            if (type == 1)
            {
                shareUrl = API.SHARE_URL_PR + "/Share2/dszb.aspx?id=" + liveId;
            } else if (type == 2)
            {
                shareUrl = API.SHARE_URL_PR + "/Share2/dtzb.aspx?id=" + liveId;
            } else if (type == 3)
            {
                shareUrl = API.SHARE_URL_PR + "/Share2/twzb.aspx?id=" + liveId;
            } else if (type == 4)
            {
                shareUrl = API.SHARE_URL_PR + "/Share2/hdzb.aspx?id=" + liveId;
            }
            // Any exception while building or starting the share is caught and dropped, so the
            // click then has no effect.
            try {
                BaseShare oneShare = new BaseShare(getActivity(),API.DEFAULT_APP_SHARE_NAME+"直播："+liveName,API.DEFAULT_APP_SHARE_NAME+"直播："+liveName,shareUrl+"&stid=" + com.evnedor.base.api.API.STID,pictureUrl, "99","");
                oneShare.oneShare();
            }catch (Exception e){

            }
        }
    }

    /**
     * Starts LivesService with the LIVE_ADD_COMMS_API selector, the post target and content, and
     * the Messenger under LivesAPI.ADD, so the result comes back to mHandler.
     */
    public void add_LiveComms(Context context, String url, String lid, String content, String userid, String stld,
                               Messenger messenger)
    {
        Intent intent = new Intent(context, LivesService.class);
        intent.putExtra("api", LivesAPI.LIVE_ADD_COMMS_API);
        intent.putExtra("url", url);
        intent.putExtra("lid", lid);
        intent.putExtra("content", content);
        intent.putExtra("userid", userid);
        intent.putExtra("stld", stld);
        intent.putExtra(LivesAPI.ADD, messenger);
        context.startService(intent);
    }

    /**
     * Unlike the other senders, the room id comes from liveId instead of a parameter, and the url
     * is fixed.
     */
    private void add_ZhiboPinglun(Context context, String pid, String commentContent, String getGoodPoint, String userGUID,
                                  String StID, Messenger messenger)
    {
        String url = NewsAPI.ZHIBOHUDONG_HUDONG_TEST+"AddNewComment";
        if (isInite) {
        }
        Intent intent = new Intent(context, LivesService.class);
        intent.putExtra("api", LivesAPI.ZHIBO_PINGLUN_API);
        intent.putExtra(NewsAPI.ZHIBOHUDONG_LIST_MESSAGE, messenger);
        intent.putExtra("url", url);
        intent.putExtra("pid", pid);
        intent.putExtra("commentContent", commentContent);
        intent.putExtra("getGoodPoint", getGoodPoint);
        intent.putExtra("userGUID", userGUID);
        intent.putExtra("rid", liveId);
        intent.putExtra("StID", StID);
        context.startService(intent);
    }

    /**
     * Reply sender: the target comment id travels as rid and the text as comment, with the
     * Messenger under LivesAPI.ADD_MSG.
     */
    public void add_LivesComm(Context context, String url, String rid, String commentContent, String userid,
                              Messenger messenger)
    {
        Intent intent = new Intent(context, LivesService.class);
        intent.putExtra("api", LivesAPI.LIVE_ADD_PING_API);
        intent.putExtra("url", url);
        intent.putExtra("rid", rid);
        intent.putExtra("comment", commentContent);
        intent.putExtra("userid", userid);
        intent.putExtra(LivesAPI.ADD_MSG, messenger);
        context.startService(intent);
    }

    /**
     * Created with the looper of the thread that builds the fragment; the poll tick and every
     * reply code from the started requests are handled here.
     */
    Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Replies that come after the view is gone are dropped, so no poll starts again.
            if (getView() == null)
                return;
            switch (msg.what)
            {

                // Each tick triggers load-more, whose listener calls getZnewdata.
                case REFRESH_TRUE:
                {
                    mPullRefreshScrollView.autoLoadMore();
                    break;
                }
                case FLAG_SCROLL:
                    // Smoothly scrolls back to the first row.
                    mListView.smoothScrollToPosition(0, 100);

                    break;

                // Reply posted: closes the popup, clears its text, re-enables share, and fetches
                // again with the list size as dtop.
                case 2:
                    Toast.makeText(getActivity(), "回复成功", Toast.LENGTH_SHORT).show();
                    if (pwpl != null)
                    {
                        pwpl.dismiss();
                        mppvh.plpop_edit_content.setText("");
                        mMainView.findViewById(R.id.iv_share).setEnabled(true);
                    }
                    getData(commentModels.size(), 10);
                    break;
                // Comment posted: closes and clears the popup, then fetches again with the list
                // size as dtop.
                case 7001:
                    if (pwpl != null)
                    {
                        pwpl.dismiss();
                        mppvh.plpop_edit_content.setText("");
                    }
                    getData(commentModels.size(), 10);
                    Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                    break;
                // TRANSCRIPT_MODE_ALWAYS_SCROLL makes the list jump to its last row whenever its
                // data changes.
                case SCORCLL_TOP:
                    mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    break;
                case 200:
                    if (mPullRefreshScrollView != null)
                    {
                        mPullRefreshScrollView.finishRefresh();
                        mPullRefreshScrollView.finishLoadmore();
                    }
                    if (rela_anren != null)
                    {
                        rela_anren.removeView(item);
                        rela_anren.setVisibility(View.GONE);
                    }
                    // The reply bundle carries a list under "list" whose first element is itself
                    // the comment list.
                    List<LiveCommentModel> tempList = (List<LiveCommentModel>) msg.getData()
                            .getParcelableArrayList("list")
                            .get(0);
                    // An empty or missing list leaves commentModels unchanged and schedules no new
                    // tick.
                    if (tempList != null && tempList.size() > 0)
                    {
                        if (commentModels != null)
                        {
                            // Cancels any tick still queued, so only one poll is pending after
                            // this reply.
                            removeMessages(REFRESH_TRUE);
                            // older comments go in front; a full refresh replaces the list
                            if (isUp)
                            {
                                // Reversed before insertion, but sortList runs afterwards, so the
                                // final order follows the ID comparison.
                                Collections.reverse(tempList);
                                commentModels.addAll(0, tempList);
                                mHandler.sendEmptyMessageDelayed(REFRESH_TRUE, 30000);
                            } else
                            {
                                commentModels.clear();
                                Collections.reverse(tempList);
                                commentModels.addAll(tempList);
                                // Polls again 15 seconds after a full reload, against 30 seconds
                                // after a pull-down.
                                mHandler.sendEmptyMessageDelayed(REFRESH_TRUE, 15000);
                            }
                            mAdapter.setData(commentModels);
                            sortList();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 404:
                    if (mPullRefreshScrollView != null)
                    {
                        mPullRefreshScrollView.finishRefresh();
                        mPullRefreshScrollView.finishLoadmore();
                    }
                    if (rela_anren != null)
                    {
                        rela_anren.removeView(item);
                        rela_anren.setVisibility(View.GONE);
                    }
                    // A failed full reload empties the list; a failed pull-down keeps what is
                    // shown.
                    if (!isUp)
                    {
                        commentModels.clear();
                        sortList();
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                // Same clean-up as the other post results, but it fetches from offset 0 and leaves
                // isUp as it is.
                case 6:
                    if (pwpl != null)
                    {
                        pwpl.dismiss();
                        mMainView.findViewById(R.id.iv_share).setEnabled(true);
                        mppvh.plpop_edit_content.setText("");
                    }
                    getData(0, 10);
                    Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    };

    /**
     * Posts FLAG_SCROLL after half a second, which scrolls the list to its top.
     */
    private void scrollToPosition()
    {
        mHandler.sendEmptyMessageDelayed(FLAG_SCROLL, 500);
    }

    /**
     * Shows the keyboard and the popup at the bottom of details_main; share stays disabled until
     * the popup is cancelled or a post result re-enables it.
     */
    public void openpwpl()
    {
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
        mMainView.findViewById(R.id.iv_share).setEnabled(false);
        pwpl.showAtLocation((View) mMainView.findViewById(R.id.details_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Orders comments by ID as text, ignoring case, so "a9" comes before "B1"; the comparator
     * returns only -1 or 1, never 0.
     */
    private void sortList()
    {
        if(commentModels!= null&&commentModels.size()>0){
            Collections.sort(commentModels,new Comparator(){

                @Override
                public int compare(Object object1, Object object2)// 实现接口中的方法
                {
                    LiveCommentModel m1 = (LiveCommentModel) object1;
                    LiveCommentModel m2 = (LiveCommentModel) object2;
                    return m1.getID().compareToIgnoreCase(m2.getID())<0?-1:1;
                }
            });
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Pending polls are cancelled together with the view, so autoLoadMore is not called on a
        // layout that is gone. The next view is set up again.
        mHandler.removeMessages(REFRESH_TRUE);
        mHandler.removeMessages(REFRESH);
        isInite = false;
    }

    /**
     * Host callbacks, registered through setOnChatViewClick; each is invoked only when one is set.
     */
    public interface OnChatViewClick
    {
        void onClickDianZan();

        void onClickRedPackage();
    }
}
