/*
 * Shows each entry of the shared static site list as a clickable logo in a RecyclerView. The item
 * count and every bound image both come from HomeStIDUtils.stIDList, so that list must not change
 * without the adapter being notified. Each holder sizes its logo once when it is created, and
 * reports clicks through the optional listener given to setListener.
 */
package com.evnedor.jinrichenzhou.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.jinrichenzhou.R;
import com.evnedor.jinrichenzhou.api.HomeStIDUtils;
import com.evnedor.base.application.MyApplication;

public class HomeStIDRvAdapter extends RecyclerView.Adapter<HomeStIDRvAdapter.HomeStIDRvViewHolder> {

    @Override
    public HomeStIDRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes the parent without attaching, so RecyclerView adds the view itself while the
        // layout params still come from the parent.
        return new HomeStIDRvViewHolder(LayoutInflater.from(MyApplication.context).inflate(R.layout.home_stid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeStIDRvViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return HomeStIDUtils.stIDList.size();
    }


    public class HomeStIDRvViewHolder extends RecyclerView.ViewHolder {

        /**
         * Logo width divided by logo height; dividing the computed width by it gives the height.
         */
        public static final float logo_width_to_height = 3.3759398f;

        private ImageView mLogoIv;

        public HomeStIDRvViewHolder(View itemView) {
            super(itemView);

            mLogoIv = (ImageView) itemView.findViewById(R.id.mLogoIv);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the holder's position at click time, not the one it
                    // was bound at; with no listener set, a click does nothing.
                    if (listener != null) listener.returnClickPosition(getAdapterPosition());
                }
            });

            // logo takes 60% of the screen width, height follows the logo's aspect ratio
            int logo_width = (int) (DisplayMetricsTool.getWidth(MyApplication.context) * 0.6);
            // For a 1080-pixel-wide screen the width is 648 and the height is 648 / 3.3759398 ≈
            // 191.9, truncated to 191.
            int logo_height = (int) (logo_width / logo_width_to_height);
            // The cast requires the ImageView's parent in home_stid_item to be a LinearLayout.
            LinearLayout.LayoutParams logo_LL_params = (LinearLayout.LayoutParams) mLogoIv.getLayoutParams();
            logo_LL_params.width = logo_width;
            logo_LL_params.height = logo_height;
            mLogoIv.setLayoutParams(logo_LL_params);

        }

        public void bind(int position) {
           // Loads the selection image URL of the site at this position into the reused ImageView,
           // replacing whatever a recycled holder showed.
           Glide.with(MyApplication.context).load(HomeStIDUtils.stIDList.get(position).getSelectPicUrl()).into(mLogoIv);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // listener
    ///////////////////////////////////////////////////////////////////////////

    public interface OnItemClickListener {
        void returnClickPosition(int position);
    }

    /**
     * Stays null until setListener is called, which is why the click handler checks it.
     */
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
