/*
 * Stand-in for the Baidu map SDK's Overlay (com.baidu.mapapi.map): a thing drawn on the map, with
 * the extra Bundle its adder attached.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {
    private Bundle extraInfo;

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }
}
