package com.evnedor.base.livelib.activtity;

/**
 * The radio page of the live hub: the channels of live type "2", loaded when the page is first
 * selected (inite()).
 */
public class LiveAudioListActivity extends LiveVideoListActivity {

    @Override
    protected String getType() {
        return "2";
    }

    @Override
    protected boolean loadsAtOnce() {
        return false;
    }
}
