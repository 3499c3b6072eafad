/*
 * Share targets that oneShare maps each to one platform method.
 */
package com.evnedor.base.share;

/**
 * 各种类型的分享
 */

public enum ShareType {
    weixin,
    qq,
    zone,
    friend,
    weibo,
    duanxin
}
