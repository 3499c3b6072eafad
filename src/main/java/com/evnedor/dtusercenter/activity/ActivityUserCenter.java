package com.evnedor.dtusercenter.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.dtusercenter.R;

/**
 * The "我的" tab: the logged-in user's name and score, or a login entry, and the entries to the
 * points mall, the points tasks, my questions and the settings.
 */
public class ActivityUserCenter extends BaseFragment {

    /** Screens of modules that join by class name. */
    static final String SETTING = "com.evnedor.dtsetting.activity.SettingActivityNew";
    static final String MY_QUESTION = "com.evnedor.jinrichenzhou.activity.MyquestionActivity";

    private View mMainView;
    private TextView tv_user_name, tv_user_score, tv_login;

    public ActivityUserCenter() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.activity_user_center, container, false);
        tv_user_name = (TextView) mMainView.findViewById(R.id.tv_user_name);
        tv_user_score = (TextView) mMainView.findViewById(R.id.tv_user_score);
        tv_login = (TextView) mMainView.findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);
        mMainView.findViewById(R.id.rl_store).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_score_task).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_question).setOnClickListener(this);
        mMainView.findViewById(R.id.rl_setting).setOnClickListener(this);
        return mMainView;
    }

    /**
     * The user is read again on each return and each time the tab is shown, so a login, an
     * exchange or a score the server sent shows at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mMainView != null) {
            showUser();
        }
    }

    private void showUser() {
        UserInfoModel user = Assistant.getUserInfoByOrm(getActivity());
        if (user == null) {
            tv_user_name.setText("未登录");
            tv_user_score.setVisibility(View.GONE);
            tv_login.setVisibility(View.VISIBLE);
        } else {
            String nick = user.getUserNickName();
            tv_user_name.setText(nick == null || nick.isEmpty() ? user.getUserName() : nick);
            tv_user_score.setText("积分 " + user.getUserScore());
            tv_user_score.setVisibility(View.VISIBLE);
            tv_login.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login) {
            login();
        } else if (id == R.id.rl_store) {
            startActivity(new Intent(getActivity(), StoreActivity.class));
        } else if (id == R.id.rl_score_task) {
            if (Assistant.getUserInfoByOrm(getActivity()) == null) {
                login();
            } else {
                startActivity(new Intent(getActivity(), RegisterUserScoreTask.class));
            }
        } else if (id == R.id.rl_question) {
            startByName(MY_QUESTION);
        } else if (id == R.id.rl_setting) {
            startByName(SETTING);
        }
    }

    private void login() {
        startActivity(new Intent(getActivity().getPackageName() + ".login"));
    }

    /**
     * Starts a screen of another module by its class name, once that module declares it; until
     * then the entry does nothing.
     */
    private void startByName(String className) {
        Intent intent = new Intent().setComponent(new ComponentName(getActivity(), className));
        if (getActivity().getPackageManager().resolveActivity(intent, 0) != null) {
            startActivity(intent);
        }
    }
}
