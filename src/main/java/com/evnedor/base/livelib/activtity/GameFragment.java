package com.evnedor.base.livelib.activtity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.livelib.R;

/**
 * The "互动" page of a live (type "1" TV, "2" activity or picture-text). No game is served, so it
 * shows that there is none.
 */
public class GameFragment extends BaseFragment {
    private String liveId = "", type = "", tabCode = "";

    public void setLiveID(String liveId, String type) {
        this.liveId = liveId;
        this.type = type;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game, container, false);
    }
}
