package com.evnedor.base.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnedor.base.activity.BaseFragment;

/**
 * A fragment that builds its views once and loads its data only when it is first shown to the
 * user (getUserVisibleHint), e.g. as a page of a ViewPager. Subclasses give the layout, set up
 * the views, show cached data, start the load, and stop it when hidden again.
 */
public abstract class LazyLoadFragment extends BaseFragment {
    /** The inflated layout, kept so that a page brought back shows what it showed before. */
    private View mView;
    /** The views exist, so loadData may run. */
    private boolean isInit = false;
    /** loadData has run. */
    private boolean isLoad = false;

    /** The layout id of the fragment. */
    protected abstract int setContentView();

    /** Finds and sets up the views; runs once, right after the layout is inflated. */
    protected abstract void initFragmentView();

    /** Starts loading the data; runs once, when the fragment is first visible. */
    protected abstract void loadData();

    /** Shows cached data; runs once, after initFragmentView. */
    protected abstract void loadCache();

    /** Stops a running load; runs when the fragment is hidden after loading. */
    protected abstract void stopLoad();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (mView == null) {
            mView = inflater.inflate(setContentView(), container, false);
            initFragmentView();
            loadCache();
        } else if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        isInit = true;
        isCanLoadData();
        return mView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            if (!isLoad) {
                isLoad = true;
                loadData();
            }
        } else if (isLoad) {
            stopLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
    }

    /** Looks up a view in the fragment's layout; null before it is inflated. */
    public View findViewById(int id) {
        return mView == null ? null : mView.findViewById(id);
    }
}
