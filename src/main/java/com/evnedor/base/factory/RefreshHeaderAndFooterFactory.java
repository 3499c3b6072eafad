/*
 * Lazily created singleton that hands out the default SmartRefreshLayout header and footer. It
 * builds a fresh view on every call, whatever class is passed in.
 */
package com.evnedor.base.factory;

import android.content.Context;

import com.evnedor.base.view.DefaultSmartRefreshLayoutFooter;
import com.evnedor.base.view.DefaultSmartRefreshLayoutHeader;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class RefreshHeaderAndFooterFactory implements IRefreshHeaderAndFooter {
    /**
     * volatile so the double-checked locking in getInstance never lets another thread see a partly
     * constructed instance.
     */
    private static volatile RefreshHeaderAndFooterFactory mInstance;

    private RefreshHeaderAndFooterFactory() {
    }

    public static RefreshHeaderAndFooterFactory getInstance() {
        if (mInstance == null) {
            synchronized (RefreshHeaderAndFooterFactory.class) {
                // Second null check inside the lock stops two threads that both passed the outer
                // check from creating two instances.
                if (mInstance == null) {
                    mInstance = new RefreshHeaderAndFooterFactory();
                }
            }
        }
        return mInstance;
    }

    @Override
    public RefreshHeader getHeader(Context context, Class clazz) {
        // The name's hash is computed and discarded, so clazz has no effect on the result, but it
        // must be non-null because its name is read before the header is built.
        clazz.getSimpleName().hashCode();
        return new DefaultSmartRefreshLayoutHeader(context);
    }

    @Override
    public RefreshFooter getFooter(Context context, Class clazz) {
        clazz.getSimpleName().hashCode();
        return new DefaultSmartRefreshLayoutFooter(context);
    }
}
