/*
 * Shows news related to one live item, identified by the id set through setID, in a RecyclerView
 * inside a SmartRefreshLayout. inite loads once and covers the page with a spinning reload image,
 * while pull-down and refresh() reload at any time. Every reply reaches mHandler, which first
 * removes the spinner and ends the refresh. On code 1111 it then replaces the list with the new
 * rows.
 */
package com.evnedor.base.livelib.activtity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.factory.RefreshHeaderAndFooterFactory;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.adapter.RelativeNewAdapter;
import com.evnedor.base.livelib.service.LivesService;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.ChooseLanmu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 此fragment为相关话题list处布局
 */
public class RelativeFragment extends BaseFragment {
    private View mMainView;

    private List<NewsListModel> listData;
    private RelativeNewAdapter mAdapter;
    private RecyclerView news_recyclerview;
    private RefreshLayout mPullRefreshScrollView;
    private ViewGroup rela_anren;
    private View item;
    private ImageView reload;
    private AnimationDrawable animationDrawable;

    /**
     * Guards inite so the first load and the spinner happen only once; refresh() and pull-down
     * ignore it.
     */
    public boolean isInite = false;
    /**
     * Sent as liveid in getData, so setID must be called before the first load.
     */
    private String chid="";
    private String tabCode="";
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Each message, success or not, removes the loading overlay and stops the refresh
            // header. Both views are null-checked since they are only set once onCreateView has
            // run.
            if (rela_anren != null) {
                rela_anren.removeView(item);
                rela_anren.setVisibility(View.GONE);
            }
            if (mPullRefreshScrollView != null) {
                mPullRefreshScrollView.finishRefresh();
            }
            switch (msg.what) {
                case 1111:
                    ArrayList<NewsListModel> temp_list = (ArrayList<NewsListModel>) msg.getData()
                            .getParcelableArrayList("list").get(0);
                    // An empty reply leaves the rows already shown untouched; a non-empty one
                    // replaces them all rather than appending.
                    if (temp_list.size() > 0) {
                        listData.clear();
                        listData.addAll(temp_list);
                        mAdapter.setData(listData);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                // These codes all end with the same toast. getActivity() is checked because the
                // fragment may be detached when the reply arrives.
                case 0:
                case 10:
                case 404:
                    if (mPullRefreshScrollView != null) {
                        mPullRefreshScrollView.finishRefresh();
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "暂无相关数据!", Toast.LENGTH_SHORT)
                                .show();
                    }
                    break;
                default:
                    mPullRefreshScrollView.finishRefresh();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before initeLayout, which looks up its views in mMainView.
        mMainView = inflater.inflate(R.layout.fragment_relative, container, false);
        initeLayout();
        return mMainView;
    }

    public void setID(String chid){
        this.chid = chid;
    }

    public void setTabCode(String tabCode){
        this.tabCode = tabCode;
    }



    private void initeLayout() {
        listData = new ArrayList<>();
        rela_anren = (ViewGroup) mMainView.findViewById(R.id.rela_anren);
        news_recyclerview = (RecyclerView) mMainView.findViewById(R.id.news_recyclerview);

        mPullRefreshScrollView = (SmartRefreshLayout) mMainView.findViewById(R.id.refreshLayout);
        // Header and footer come from a shared factory keyed by this fragment's class.
        mPullRefreshScrollView.setRefreshHeader(RefreshHeaderAndFooterFactory.getInstance().getHeader(getActivity(), getClass()));
        mPullRefreshScrollView.setRefreshFooter(RefreshHeaderAndFooterFactory.getInstance().getFooter(getActivity(), getClass()));
        mPullRefreshScrollView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull always reloads the whole list; there is no paging offset.
                getData();
            }
        });
        //布局管理器
        LinearLayoutManager newsLayoutManager = new LinearLayoutManager(getActivity());
        //垂直布局
        newsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        news_recyclerview.setLayoutManager(newsLayoutManager);
        mAdapter = new RelativeNewAdapter(getActivity(), listData);
        // Positions map directly to listData indexes, and the tapped model is handed to
        // ChooseLanmu.toLanmu.
        mAdapter.addOnItemClickListener(new RelativeNewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //在这里统一执行跳转
                ChooseLanmu.toLanmu(getContext(), listData.get(position));
            }
        });
        news_recyclerview.setAdapter(mAdapter);
    }

    /**
     * 外部刷新
     */
    public void refresh() {
        getData();
    }

    @Override
    public void inite() {
        // getData runs before startLoading, but the reply cannot remove the overlay before it is
        // added: when inite runs on mHandler's thread, the reply is handled only after inite
        // returns. startLoading needs rela_anren, so inite must follow onCreateView.
        if(!isInite) {
            getData();
            startLoading();
            isInite = true;
        }
    }


    private void getData() {
        // No paging: one request fetches all related news for chid, with the station id API.STID.
        String url = API.COMMON_URL + "/interface/NewsChildAPI.ashx?action=GetLiveNews&liveid=" + chid + "&STid=" + API.STID;

        requestData(getContext(),
                url, new Messenger(mHandler), API.GET_RELATIVE_NEWS,
                API.GET_RELATIVE_NEWS_MESSENGER, LivesService.class);
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            if(mAdapter != null){
                // The adapter is created in onCreateView, so on an earlier resume it is null and
                // skipped; any exception from the user lookup is only logged.
                mAdapter.setUser(Assistant.getUserInfoByOrm(getActivity()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startLoading() {
        // The overlay is kept in item so mHandler can remove it from rela_anren when the reply
        // arrives.
        item = getActivity().getLayoutInflater().inflate(R.layout.onclick_reload, null);
        reload = (ImageView) item.findViewById(R.id.reload_btn);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT, 17);
        item.setLayoutParams(params);
        reload.setImageResource(R.drawable.progress_round);
        // The cast needs progress_round to be an animation drawable. start() begins the spin,
        // which lasts until the view is removed.
        animationDrawable = (AnimationDrawable) reload.getDrawable();
        animationDrawable.start();
        rela_anren.addView(item);
    }

}
