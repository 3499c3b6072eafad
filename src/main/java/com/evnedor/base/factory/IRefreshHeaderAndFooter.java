/*
 * Supplies SmartRefreshLayout header and footer views for a context, with the requesting class
 * passed so an implementation can choose by caller.
 */
package com.evnedor.base.factory;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public interface IRefreshHeaderAndFooter {
    RefreshHeader getHeader(Context context, Class clazz);

    RefreshFooter getFooter(Context context, Class clazz);
}
