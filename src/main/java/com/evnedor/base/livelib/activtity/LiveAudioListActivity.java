package com.evnedor.base.livelib.activtity;

/**
 * The radio page of the live hub: the channel list of live type "2", loaded when the page is
 * first shown.
 */
public class LiveAudioListActivity extends PingDaoLiveActivity {

    @Override
    protected String getType() {
        return "2";
    }
}
