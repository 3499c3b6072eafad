/*
 * Hosts one fragment in the common_activity frame, chosen by the intent's "name" extra, which
 * defaults to "我的". For "活动", "我的" and "民情通道", the fragment class comes from the "packgeName"
 * extra or, failing that, a fixed class name, and is created by reflection. "读报" uses "packgeName"
 * alone. Any other name shows the title bar and opens a NewsActivity fragment for the "id" column.
 * Each branch passes an isShowTitle argument of "True". onCreate commits the fragment and then, in
 * the news case, calls refresh(0).
 */
package com.evnedor.newslib3.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.newslib3.R;

public class CommonActivity extends BaseFragmentActivity {
    FrameLayout frameLayout;
    String fragmentName = "";
    Fragment fragment;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView must run first, because it decides on and creates the fragment committed here.
        getSupportFragmentManager().beginTransaction().replace(R.id.common_activity,fragment).commit();
        // Only the fallback branch builds a NewsActivity, so the cast below holds only then. This
        // list of names must match the named branches in initView.
        if(!fragmentName.equals("读报")&&!fragmentName.equals("活动")&&!fragmentName.equals("我的")&&!fragmentName.equals("民情通道")) {
            NewsActivity newsActivity = (NewsActivity) fragment;
            // In the news case, refresh runs twice: refresh(1) inside initView and refresh(0) here
            // after the commit.
            newsActivity.refresh(0);
        }
    }


    private void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.common_activity);
        // One argument bundle, shared by whichever fragment gets created.
        Bundle b =new Bundle();
        b.putString("isShowTitle","True");
        fragmentName = getIntent().getStringExtra("name");
        String packgeName=getIntent().getStringExtra("packgeName");
        // A missing or empty name falls back to the user-center branch, "我的".
        if (TextUtils.isEmpty(fragmentName)){
            fragmentName="我的";
        }
        String id=getIntent().getStringExtra("id");
        Class<?> classl=null;
        // A class name in packgeName overrides each branch's default class. If the name cannot be
        // found, that is only logged and classl stays null, so the branch's default class is used.
        if (packgeName!=null){
            try {
                classl= Class.forName(packgeName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (fragmentName.equals("活动")){
            try {
                if (classl==null){
                    classl= Class.forName("com.evnedor.dtactivities.activity.ActiveActivity");
                }
                // The class must be a BaseFragment with an accessible no-argument constructor, or
                // newInstance and the cast fail.
                BaseFragment fragmentnew= (BaseFragment) classl.newInstance();
                fragment=fragmentnew;
                fragment.setArguments(b);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else if (fragmentName.equals("我的")){

            try {
                if (classl==null){
                    classl= Class.forName("com.evnedor.dtusercenter.activity.ActivityUserCenter");
                }
                BaseFragment baseFragment= (BaseFragment) classl.newInstance();
                fragment=baseFragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            fragment.setArguments(b);

        } else if (fragmentName.equals("民情通道")){
            try {
                if (classl==null){
                    classl= Class.forName("com.evnedor.dtbaoliao.activity.FastNewsFragment");
                }
                BaseFragment fragmentNew= (BaseFragment) classl.newInstance();
                fragment= fragmentNew;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            fragment.setArguments(b);
        }else if (fragmentName.equals("读报")){

            try {
                // Unlike the other named branches, "读报" has no default class and depends on
                // packgeName alone.
                BaseFragment fragmentNew= (BaseFragment) Class.forName(packgeName).newInstance();
                fragment= fragmentNew;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            fragment.setArguments(b);
        }
        else {
            // Only the news case shows the activity's own title bar and sets its text to the name.
            findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
            fragment = new NewsActivity();
            initeTitle();
            setTitle(fragmentName);
            ((NewsActivity)fragment).setLanmuID(id);
            ((NewsActivity)fragment).refresh(1);
            // setLanmuID and refresh(1) are called before the arguments are set and before the
            // fragment is attached.
            fragment.setArguments(b);
        }
    }
}
