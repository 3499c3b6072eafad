/*
 * Pages a caller-built list of views, one per position: instantiateItem adds the view at that
 * position to the container and returns the view itself as the page key, isViewFromObject matches
 * by identity, and destroyItem removes the same list entry.
 */
package com.evnedor.dtflash.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shows the given guide pages in their list order.
 */
public class LeadViewPagerAdapter extends PagerAdapter {
    private final ArrayList<View> views;

    public LeadViewPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list shows no pages, so the methods below that index the list are never reached.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }
}
