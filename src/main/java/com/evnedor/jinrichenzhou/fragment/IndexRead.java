/*
 * Hosts one NewsActivity child fixed to the reading channel in the index_read_content container
 * and keeps a handle to it for loading(). onActivityCreated reuses a child already held by the
 * fragment manager, or adds a new one, and then asks it for its first page.
 */
package com.evnedor.jinrichenzhou.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.jinrichenzhou.R;
import com.evnedor.newslib3.activity.NewsActivity;

/**
 * Tab 1: the reading page, the news list of the reading channel. loading() reloads it.
 */
public class IndexRead extends BaseFragment {
    /** The server's reading channel. */
    static final String READ_LANMU_ID = "7";

    /**
     * Null until onActivityCreated, so loading() called earlier does nothing.
     */
    private NewsActivity news;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index_read, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After the fragment is recreated, the manager may already hold the child; reusing it
        // avoids adding a second list on top.
        news = (NewsActivity) getChildFragmentManager().findFragmentById(R.id.index_read_content);
        if (news == null) {
            news = new NewsActivity();
            news.setLanmuID(READ_LANMU_ID);
            getChildFragmentManager().beginTransaction().add(R.id.index_read_content, news).commit();
        }
        // The add is committed asynchronously, so the child's view may not exist yet; NewsActivity
        // then queues the refresh until its list is made.
        loading();
    }

    /** Reloads the first page of the reading list. */
    public void loading() {
        if (news != null)
            news.refresh(NewsActivity.REFRESH);
    }
}
