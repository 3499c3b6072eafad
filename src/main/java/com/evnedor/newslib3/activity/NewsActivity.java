/*
 * Keeps one channel's items in a list drawn by RecyclerViewAdapter and fetches them page by page
 * through ADHttpService. refresh picks the page number and calls load, which records it in
 * requested; the handler then uses requested to decide whether to replace or append the reply and
 * to advance page. A scroll listener calls refresh(LOAD_MORE) at the bottom, but only while the
 * last page came back full. Calls to refresh made while no view exists are parked in pending and
 * replayed from onActivityCreated.
 */
package com.evnedor.newslib3.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.utils.ChooseLanmu;
import com.evnedor.newslib3.R;
import com.evnedor.newslib3.adapter.RecyclerViewAdapter;
import com.evnedor.newslib3.api.NewListAPI;
import com.evnedor.newslib3.service.ADHttpService;

import java.util.ArrayList;
import java.util.List;

/**
 * The news list of one channel (lanmu), paged from the server and drawn by RecyclerViewAdapter.
 * setLanmuID and refresh may be called before the view exists: the last request asked for then
 * runs once the list is made.
 */
public class NewsActivity extends BaseFragment {
    /** refresh(REFRESH) reloads the first page; refresh(LOAD_MORE) appends the next one. */
    public static final int REFRESH = 0;
    public static final int LOAD_MORE = 1;
    /**
     * Sent as PageSize and also used to judge whether a reply was a full page.
     */
    static final int PAGE_SIZE = 20;

    private String lanmuID;
    /**
     * -1 means nothing is queued; otherwise it holds the last type asked for before the view
     * existed.
     */
    private int pending = -1;
    /**
     * The last page received, counted from 1; 0 means none has arrived yet.
     */
    private int page = 0;
    private boolean loading;
    /**
     * The page number of the request in flight, read by the handler once the reply arrives.
     */
    private int requested;
    /**
     * Starts false, so the list never auto-loads more before a first full page has arrived.
     */
    private boolean lastPageFull;
    private final List<NewsListModel> list = new ArrayList<NewsListModel>();
    private RecyclerView recyclerView;
    private RecyclerViewAdapter adapter;

    private final Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Cleared on any reply, failures included, so the next bottom-scroll can try again.
            loading = false;
            if (msg.what == ADHttpService.LIST_OK) {
                List<NewsListModel> items = (List<NewsListModel>) msg.getData().getParcelableArrayList("list").get(0);
                // Page 1 replaces the list, while later pages append.
                if (requested == 1)
                    list.clear();
                list.addAll(items);
                // page advances only on success, so after a failed LOAD_MORE the same page is
                // asked for again.
                page = requested;
                // Example: 20 items means there may be more to load; 13 items stops auto-loading
                // until a refresh returns a full page.
                lastPageFull = items.size() >= PAGE_SIZE;
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    public void setLanmuID(String id) {
        this.lanmuID = id;
    }

    /** Asks for the first page (REFRESH) or the next one (LOAD_MORE). */
    public void refresh(int type) {
        // Without a view or an activity, the request waits for onActivityCreated.
        if (recyclerView == null || getActivity() == null) {
            pending = type;
            return;
        }
        // Example: after page 2, LOAD_MORE asks for page 3; with page still 0, LOAD_MORE falls
        // back to page 1, and REFRESH always asks for page 1.
        load(type == LOAD_MORE && page > 0 ? page + 1 : 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.newslib3_news_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RecyclerViewAdapter(getActivity(), list);
        adapter.setOnItemClickLitener(new RecyclerViewAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                ChooseLanmu.toLanmu(getActivity(), list.get(position));
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fires only while scrolling down, with no request in flight and the last page
                // full, once the list can't scroll further down.
                if (dy > 0 && !loading && lastPageFull && !view.canScrollVertically(1))
                    refresh(LOAD_MORE);
            }
        });
        return recyclerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // pending is cleared before replaying it, so a request queued again during the call is not
        // lost.
        if (pending >= 0) {
            int type = pending;
            pending = -1;
            refresh(type);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Later refresh calls are queued again until a new view is made; the list and adapter are
        // kept.
        recyclerView = null;
    }

    private void load(int pageIndex) {
        loading = true;
        requested = pageIndex;
        // A null channel ID is sent as an empty ChID.
        String url = Uri.parse(API.COMMON_URL + "interface/NewsAPI.ashx?action=GetNewsList").buildUpon()
                .appendQueryParameter("ChID", lanmuID == null ? "" : lanmuID)
                .appendQueryParameter("StID", API.STID)
                .appendQueryParameter("PageIndex", String.valueOf(pageIndex))
                .appendQueryParameter("PageSize", String.valueOf(PAGE_SIZE)).toString();
        requestData(getActivity(), url, new Messenger(handler), NewListAPI.GET_CHANNEL,
                NewListAPI.GET_CHANNEL_MESSENGER, ADHttpService.class);
    }
}
