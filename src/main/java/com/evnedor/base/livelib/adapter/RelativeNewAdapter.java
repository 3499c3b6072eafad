/*
 * Binds NewsListModel rows into a RecyclerView. Each row gets its title and summary from the
 * model, and its small picture is loaded through ImgTool when an address is present. A tap
 * anywhere on the row goes to the registered OnItemClickListener with the row's position at the
 * time of the tap. setData only swaps the list reference, so the caller must notify the
 * RecyclerView of the change.
 */
package com.evnedor.base.livelib.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.livelib.R;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.model.UserInfoModel;

import java.util.List;

/**
 * Rows of the related-news list: picture, title and summary; a tap goes to the listener.
 */
public class RelativeNewAdapter extends RecyclerView.Adapter<RelativeNewAdapter.Holder> {
    private FragmentActivity activity;
    private List<NewsListModel> list;
    private UserInfoModel user;
    private OnItemClickListener onItemClickListener;

    public RelativeNewAdapter(FragmentActivity activity, List<NewsListModel> list) {
        this.activity = activity;
        this.list = list;
    }

    public void setData(List<NewsListModel> list) {
        // Only the reference is replaced; rows already bound stay as they are until the adapter is
        // notified.
        this.list = list;
    }

    /** The logged-in user, or null. */
    public void setUser(UserInfoModel user) {
        this.user = user;
    }

    public void addOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Holds one listener: a second call replaces the first rather than adding to it.
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, so the RecyclerView adds it itself, while
        // its layout params still come from parent.
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_relative_new, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        NewsListModel model = list.get(position);
        holder.tv_title.setText(model.getTitle());
        holder.tv_summary.setText(model.getSummary());
        // A null or empty address skips the load and leaves iv_pic as it is.
        if (!TextUtils.isEmpty(model.getSmallPicUrl())) {
            ImgTool.getInstance().loadImg(model.getSmallPicUrl(), holder.iv_pic);
        }
        // A new click listener is set on each bind. It reads onItemClickListener at tap time, so a
        // listener added after binding still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the row's place at tap time, which stays correct
                    // after inserts or moves. It can be RecyclerView.NO_POSITION (-1) while a
                    // layout is pending.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Finds the three views once per inflated row, so binding does no findViewById lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_summary;
        ImageView iv_pic;

        Holder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_summary = (TextView) itemView.findViewById(R.id.tv_summary);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
