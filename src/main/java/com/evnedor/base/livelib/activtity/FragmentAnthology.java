/*
 * Asks LivesService, through BaseFragment's requestData, for a live's anthology and shows it in a
 * grid through AnthologyAdapter. The reply comes back to mHandler, which swaps in the new
 * Anthology. setID must be called before the view is made, because refresh builds the address from
 * id. A tap is mapped to a programme or a sub-live and handed to the hosting LiveMainActivity.
 */
package com.evnedor.base.livelib.activtity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.livelib.R;
import com.evnedor.base.livelib.adapter.AnthologyAdapter;
import com.evnedor.base.livelib.model.Anthology;
import com.evnedor.base.livelib.model.LiveChannelModel;
import com.evnedor.base.livelib.model.MediaList;
import com.evnedor.base.livelib.service.LivesAPI;
import com.evnedor.base.livelib.service.LivesService;

/**
 * The "选集" page of a live: its recorded programmes, then its sub-lives. A programme is played as
 * a replay; a sub-live is played live and the room moves over to it.
 */
public class FragmentAnthology extends BaseFragment {
    private View mMainView;
    private String id = "", tabCode = "";
    private Anthology anthology;
    private AnthologyAdapter mAdapter;

    /**
     * LivesService replies through a Messenger wrapping this handler. Only what 200 is used; any
     * other reply leaves the grid as it was, and a reply that comes before the adapter exists is
     * dropped.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200 && mAdapter != null) {
                anthology = (Anthology) msg.getData().getSerializable("anthology");
                mAdapter.setData(anthology);
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    public void setID(String id) {
        this.id = id;
    }

    public void setTabCode(String tabCode) {
        this.tabCode = tabCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMainView = inflater.inflate(R.layout.fragment_anthology, container, false);
        GridView gridView = (GridView) mMainView.findViewById(R.id.gv_anthology);
        // The adapter gets whatever anthology is held, which is null before the first reply.
        mAdapter = new AnthologyAdapter(anthology, inflater);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                open(position);
            }
        });
        // Runs each time the view is made, so a rebuilt page loads again.
        refresh();
        return mMainView;
    }

    /** Loads the episodes again. */
    public void refresh() {
        if (mMainView == null) {
            return;
        }
        // With id "12" the address is LIVE_ANTHOLOGY_URL + "12&StID=" + API.STID.
        requestData(getActivity(), LivesAPI.LIVE_ANTHOLOGY_URL + id + "&StID=" + API.STID,
                new Messenger(mHandler), LivesAPI.LIVE_ANTHOLOGY_API,
                LivesAPI.GET_LIVE_ANTHOLOGY_MESSENGER, LivesService.class);
    }

    /** Plays the row at position in the live room, in the adapter's order. */
    private void open(int position) {
        // Taps do nothing unless the host is LiveMainActivity.
        if (!(getActivity() instanceof LiveMainActivity)) {
            return;
        }
        LiveMainActivity room = (LiveMainActivity) getActivity();
        // Programmes come first and sub-lives after them. With 3 programmes and 2 sub-lives,
        // positions 0 to 2 are programmes, position 3 is live 0 and position 4 is live 1. A null
        // media list counts as 0.
        int media = anthology.getMediaList() == null ? 0 : anthology.getMediaList().size();
        if (position < media) {
            MediaList item = anthology.getMediaList().get(position);
            // Played as not live, with no channel, and with the programme item passed on.
            room.play(item.getMediaUrl(), false, null, item);
        } else {
            LiveChannelModel channel = anthology.getLiveList().get(position - media);
            // TextUtils.isEmpty treats null as empty, so a missing RTMP address falls back to
            // VideoUrl.
            String url = TextUtils.isEmpty(channel.getLiveRTMPUrl()) ? channel.getVideoUrl()
                    : channel.getLiveRTMPUrl();
            room.play(url, true, channel, null);
            // Called after play, so the room's data moves over to the chosen channel.
            room.reIniteData(channel);
        }
    }
}
