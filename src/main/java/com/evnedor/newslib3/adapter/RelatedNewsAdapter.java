/*
 * Feeds related-news cards to a RecyclerView, each with a picture and a title. onCreateViewHolder
 * inflates the card and fixes the picture's size from the screen width. onBindViewHolder fills the
 * title, hands the picture URL to Universal Image Loader and wires the click callback. A listener
 * must be set before a row is bound for that row to react to clicks.
 */
package com.evnedor.newslib3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.newslib3.R;
import com.evnedor.newslib3.model.RelatedNewsModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RelatedNewsAdapter extends RecyclerView.Adapter<RelatedNewsAdapter.ViewHolder>
{
    private Context context;
    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;
    List<RelatedNewsModel> mDatas;

    /**
     * Rows bound while this is still null get no click handler until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public RelatedNewsAdapter(Context context, List<RelatedNewsModel> datats)
    {
        mInflater = LayoutInflater.from(context);
        mDatas = datats;
        this.context = context;
    }

    @Override
    public int getItemCount()
    {
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i)
    {
        View view = mInflater.inflate(R.layout.horizontal_list_item, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImage = (ImageView) view
                .findViewById(R.id.img_list_item);
        viewHolder.mTitle = (TextView) view.findViewById(R.id.text_list_item);
        // The cast needs the picture's parent in horizontal_list_item to be a LinearLayout; any
        // other parent type throws ClassCastException.
        LinearLayout.LayoutParams par = (LinearLayout.LayoutParams) viewHolder.mImage.getLayoutParams();
        // Two cards share the width left after subtracting dip2px(context, 50): if getWidth gives
        // 1080 and dip2px gives 150, width is (1080 - 150) / 2 = 465, and the next line makes
        // height 465 * 9 / 16 = 261 after integer truncation.
        par.width = (DisplayMetricsTool.getWidth(context) - DisplayMetricsTool.dip2px(context, 50.0F))/2;
        par.height = par.width*9/16;
        viewHolder.mImage.setLayoutParams(par);
        return viewHolder;


    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i)
    {
        viewHolder.mTitle.setText(mDatas.get(i).getRelatedTitle());
        ImageLoader.getInstance().displayImage(mDatas.get(i).getRelatedSmallPicUrl(), viewHolder.mImage);

        //如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null)
        {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Passes the position captured when this row was bound, not a fresh adapter
                    // position.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, i);
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView mImage;
        private TextView mTitle;

        public ViewHolder(View arg0)
        {
            super(arg0);
        }
    }

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position);
    }
}
