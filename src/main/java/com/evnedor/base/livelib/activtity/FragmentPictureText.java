/*
 * Asks LivesService for a picture-text live's posts and shows them through PicTextLiveAdapter,
 * which is bound to the fragment's own list. Each reply refills that list in place. A pull-down or
 * a call to refresh repeats the request, but only once the view exists. Tapping a video in a post
 * makes the page's VideoPlayView visible, points its inner VideoView at the address and starts it.
 */
package com.evnedor.base.livelib.activtity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.factory.RefreshHeaderAndFooterFactory;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.adapter.PicTextLiveAdapter;
import com.evnedor.base.livelib.model.PicTextLiveModel;
import com.evnedor.base.livelib.service.LivesAPI;
import com.evnedor.base.livelib.service.LivesService;
import com.evnedor.base.view.VideoPlayView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The "直播" page of a picture-text live: its posts as a timeline (PicTextLiveAdapter), reloaded
 * by a pull-down. A tapped video plays in the page's VideoPlayView.
 */
public class FragmentPictureText extends BaseFragment {
    private View mMainView;
    private String id = "", picUrl = "", name = "", tabCode = "";
    private int type;
    private PicTextLiveAdapter mAdapter;
    private List<PicTextLiveModel> list = new ArrayList<PicTextLiveModel>();
    private RefreshLayout refreshLayout;
    private VideoPlayView videoView;

    /**
     * Every reply ends the pull-down spinner, a failed one too; only what 200 changes the posts.
     */
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            if (msg.what == 200 && mAdapter != null) {
                // The list is the same object onCreateView gave the adapter, so it is cleared and
                // refilled rather than replaced.
                list.clear();
                // The reply's "list" holds one element, the list of posts itself.
                list.addAll((List<PicTextLiveModel>) msg.getData().getParcelableArrayList("list").get(0));
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /** The live's ID, its type (3 picture-text, 4 activity), picture and name. */
    public void setData(String id, int type, String picUrl, String name) {
        this.id = id;
        this.type = type;
        this.picUrl = picUrl;
        this.name = name;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_picture_text, container, false);
        // The VideoPlayView's first child is taken as the VideoView, both here in the click
        // handler and in play.
        videoView = (VideoPlayView) mMainView.findViewById(R.id.video_view);
        ListView listView = (ListView) mMainView.findViewById(R.id.lv_pictext);
        mAdapter = new PicTextLiveAdapter(inflater, getActivity());
        mAdapter.setData(list);
        // The tapped post's address replaces whatever was playing before play starts it.
        mAdapter.setOnVideoItemClick(new PicTextLiveAdapter.OnVideoItemClick() {
            @Override
            public void onVideoItemClick(int position, String url) {
                videoView.setVisibility(View.VISIBLE);
                ((VideoView) videoView.getChildAt(0)).setVideoPath(url);
                play();
            }
        });
        listView.setAdapter(mAdapter);
        refreshLayout = (SmartRefreshLayout) mMainView.findViewById(R.id.refreshLayout);
        // The header comes from the factory, keyed by this fragment's class.
        refreshLayout.setRefreshHeader(RefreshHeaderAndFooterFactory.getInstance()
                .getHeader(getActivity(), getClass()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refresh();
            }
        });
        // The first load runs on each view creation; later ones come from pull-downs or outside
        // calls.
        refresh();
        return mMainView;
    }

    /** Loads the posts again. */
    public void refresh() {
        // Before onCreateView there is no view, adapter or spinner, so the call does nothing.
        if (mMainView == null) {
            return;
        }
        // With id "7" the address is LIVE_PIC_TEXT_URL + "7&StID=" + API.STID.
        requestData(getActivity(), LivesAPI.LIVE_PIC_TEXT_URL + id + "&StID=" + API.STID,
                new Messenger(mHandler), API.GET_LIVE_PIC_TEXT, API.GET_LIVE_PIC_TEXT_MESSENGER,
                LivesService.class);
    }

    /** The page's video view; null before the page is shown. */
    public VideoPlayView getVideoView() {
        return videoView;
    }

    /** Plays (or goes on playing) the tapped video. */
    public void play() {
        // Does nothing before the view exists.
        if (videoView != null) {
            ((VideoView) videoView.getChildAt(0)).start();
        }
    }
}
