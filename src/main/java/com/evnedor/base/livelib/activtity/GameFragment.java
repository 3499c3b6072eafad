/*
 * Opens a live's interaction page in a WebView, fetched through LivesService only once, the first
 * time inite is called after setLiveID. The reply in the handler either loads the first game's
 * address or shows a state text.
 */
package com.evnedor.base.livelib.activtity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.model.LiveGameModel;
import com.evnedor.base.livelib.service.LivesAPI;
import com.evnedor.base.livelib.service.LivesService;

import java.util.List;

/**
 * The "互动" page of a live (type "1" TV, "2" activity or picture-text): asks the server for the
 * live's interaction when the page is first shown and opens its page, or says there is none when
 * the server has none.
 */
public class GameFragment extends BaseFragment {
    private String liveId = "", type = "", tabCode = "";
    private WebView web;
    private TextView state;
    /**
     * Set on the first inite, so the request is made once per fragment, even if it fails.
     */
    private boolean isInite = false;

    private final Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // A reply before onCreateView has no views to fill, so it is dropped.
            if (web == null) {
                return;
            }
            if (msg.what == 200) {
                // The reply's "list" holds one element, the game list; only its first game is
                // opened.
                List<LiveGameModel> games = (List<LiveGameModel>) msg.getData().getParcelableArrayList("list").get(0);
                state.setVisibility(View.GONE);
                web.setVisibility(View.VISIBLE);
                web.loadUrl(games.get(0).getGameUrl());
            } else {
                // 333 shows "暂无互动" (no interaction yet); any other code shows "无网络连接" (no network
                // connection). The WebView is left as it was.
                state.setText(msg.what == 333 ? "暂无互动" : "无网络连接");
                state.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Both values go into the request address, so they must be set before inite.
     */
    public void setLiveID(String liveId, String type) {
        this.liveId = liveId;
        this.type = type;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        web = (WebView) view.findViewById(R.id.game_web);
        // JavaScript is on so the game page's scripts run.
        web.getSettings().setJavaScriptEnabled(true);
        state = (TextView) view.findViewById(R.id.tv_game_state);
        return view;
    }

    @Override
    public void inite() {
        if (!isInite) {
            isInite = true;
            // With liveId "5" and type "1" the address is LIVE_GAME_URL + "5&type=1&StID=" +
            // API.STID.
            requestData(getContext(), LivesAPI.LIVE_GAME_URL + liveId + "&type=" + type + "&StID=" + API.STID,
                    new Messenger(handler), API.LIVE_GAME, API.LIVE_GAME_MESSENGER, LivesService.class);
        }
    }
}
