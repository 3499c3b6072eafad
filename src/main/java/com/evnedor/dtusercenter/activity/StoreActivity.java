/*
 * Shows the points store as a ViewPager holding a single page. The page's fragment is built by
 * reflection from its class name, so this module needs no compile-time link to the module that
 * defines it. inite must run before initeFragment, because initeFragment sets the adapter on
 * mViewPager.
 */
package com.evnedor.dtusercenter.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.base.application.MyApplication;
import com.evnedor.dtusercenter.R;

import java.util.ArrayList;

public class StoreActivity extends BaseFragmentActivity implements
        View.OnClickListener {


    private boolean isToNight;
    private BaseFragment fragmentPrize;
    private ArrayList<Fragment> fragmentList;
    private ViewPager mViewPager;

    private int fontType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initeTitle();
        setTitle("积分商城");
        inite();
        initeFragment();

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_store;
    }

    private void inite() {
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        fontType = MyApplication.FONTTYPE;

    }

    private void initeFragment() {
        fragmentList = new ArrayList<Fragment>();
        try {
            // If loading by name fails, the exception is only printed and the field stays null.
            fragmentPrize = (BaseFragment) Class.forName("com.evnedor.dtshake.activity.FragmentPrize").newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        fragmentList.add(fragmentPrize);
        mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
        // A limit equal to the page count keeps every page alive instead of rebuilding it when it
        // is swiped away.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        mViewPager.setCurrentItem(1);
    }


    /**
     * Serves fragmentList by position, so the pager shows exactly the fragments added to it, in
     * order.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {

        public MyFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

}
