/*
 * Builds and shows a share sheet along the bottom of the screen. The constructor fills shareItems
 * from the ShareFlagUtils flags in a fixed order, loads the dialog layout, binds the grid to
 * ShareAdapter and shows the dialog. Callers then attach the cancel and item listeners; a grid
 * position indexes getShareItems, which is the same list the grid draws. dismiss closes the
 * dialog.
 */
package com.evnedor.base.share;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.api.ShareFlagUtils;
import com.evnedor.base.baselibrary.R;

import java.util.ArrayList;

/**
 * The share chooser at the bottom of the screen: a grid of the share targets that ShareFlagUtils
 * allows, and a cancel button. It shows as soon as it is built.
 */
public class ShareDialog {
    private Dialog dialog;
    private GridView gridView;
    private Button cancelButton;
    private ArrayList<ShareItem> shareItems = new ArrayList<ShareItem>();

    public ShareDialog(Context context) {
        // The order of these checks sets the grid order; a target whose flag is off is left out,
        // so the positions of later targets move up.
        if (ShareFlagUtils.FRIENDS) {
            shareItems.add(new ShareItem("朋友圈", R.drawable.friend, ShareType.friend));
        }
        if (ShareFlagUtils.WEIXIN) {
            shareItems.add(new ShareItem("微信", R.drawable.weixin, ShareType.weixin));
        }
        if (ShareFlagUtils.WEIBO) {
            shareItems.add(new ShareItem("新浪微博", R.drawable.weibo, ShareType.weibo));
        }
        if (ShareFlagUtils.QQ) {
            shareItems.add(new ShareItem("QQ", R.drawable.qq, ShareType.qq));
        }
        if (ShareFlagUtils.DUANXIN) {
            shareItems.add(new ShareItem("短信", R.drawable.duanxin, ShareType.duanxin));
        }

        dialog = new Dialog(context);
        // This must come before setContentView, because Android throws if a window feature is
        // requested after the content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_dialog);
        gridView = (GridView) dialog.findViewById(R.id.share_gridview);
        cancelButton = (Button) dialog.findViewById(R.id.share_cancel);
        gridView.setAdapter(new ShareAdapter());
        Window window = dialog.getWindow();
        // Bottom gravity with full width and wrapped height pins the dialog as a sheet along the
        // bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog is already showing when the constructor returns, so the listeners set
        // afterwards apply only from then on.
        dialog.show();
    }

    public void setCancelButtonOnClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        gridView.setOnItemClickListener(listener);
    }

    /** The targets shown, in grid order. */
    public ArrayList<ShareItem> getShareItems() {
        // This returns the live list the adapter reads, so a change made without telling the
        // adapter leaves the grid out of step.
        return shareItems;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private class ShareAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return shareItems.size();
        }

        @Override
        public Object getItem(int position) {
            return shareItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since the items carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row from the grid is reused and only new rows are inflated; every row's
            // logo and name are set again below.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.share_dialog_item, null);
            }
            ShareItem item = shareItems.get(position);
            ((ImageView) convertView.findViewById(R.id.share_item_logo)).setImageResource(item.getLogo());
            ((TextView) convertView.findViewById(R.id.share_item_name)).setText(item.getName());
            return convertView;
        }
    }
}
