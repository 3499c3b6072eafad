/*
 * Feeds a RecyclerView of news rows built from a list of NewsListModel, choosing one of twelve row
 * layouts for each item. getItemViewType turns each item's ID, ResourceCSS and summary into an
 * integer code. onCreateViewHolder inflates the matching layout into a holder, and
 * onBindViewHolder fills it from the same list, so all three switches must share the codes 0, 1,
 * 2, 5, 6, 7, 8, 11, 12, 13, 14 and 16. Vote rows record this device's choice in a local DigPai
 * table through ORMLite and send the vote through HttpRequest; the server's reply arrives on
 * mHandler, which swaps the updated item into the list and redraws. Taps on news rows go to the
 * OnItemClickLitener, and group headers open a topic list screen.
 */
package com.evnedor.newslib3.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.application.MyApplication;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.imgdisplay.ImgTool;
import com.evnedor.base.model.DigPai;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.model.UserInfoModel;
import com.evnedor.base.other.IndexType;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.utils.CommonSubscriptMethod;
import com.evnedor.base.view.BaseTextView;
import com.evnedor.newslib3.R;
import com.evnedor.newslib3.activity.NewTopiceMoreActivity;
import com.evnedor.newslib3.tool.HttpRequest;
import com.evnedor.votelib.view.VoteRecyclerHolder;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * mData holds the caller's list itself, since assignment copies only the reference. When the vote
 * reply handler writes into it with set, the caller's list changes too.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Context used to inflate every row, open the database helper, show toasts and start
     * activities.
     */
    private Context mContext;

    /**
     * Stays null until setOnItemClickLitener is called. Each news-style bind checks it at that
     * moment, so rows bound earlier get no click handler until they are bound again.
     */
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Shared list read by getItemCount, getItemViewType and onBindViewHolder, and written by the
     * vote reply handler. Every index passed in by the RecyclerView must be valid here.
     */
    private List<NewsListModel> mData;

    /**
     * Takes effect only for rows bound after this call; rows already on screen pick it up when
     * they are rebound.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Swaps only the list reference and redraws nothing here. The new rows appear once the
     * RecyclerView is told of the change, for example through notifyDataSetChanged.
     */
    public void setData(List<NewsListModel> mData) {
        this.mData = mData;
    }

    /**
     * A row is a group header when its ID is exactly "group". Every item needs a non-null ID,
     * because equals is called on it.
     */
    private boolean isTitle(int pos) {
        return mData.get(pos).getID().equals("group");
    }

    /**
     * DAO over the local DigPai table, keyed by strings of the form "toupiao" plus the resource
     * GUID. A record there means this device already voted on that item, and its type "1" or "2"
     * says which side.
     */
    private RuntimeExceptionDao<DigPai, String> digPai;
    /**
     * Filled on first use by getHelper and then kept for the adapter's life.
     */
    private DataBaseHelper dataHelper;
    /**
     * Logged-in user as read at construction, or as set later by setUser or the vote reply
     * handler. Vote rows show a recorded choice only while this is non-null.
     */
    private UserInfoModel user;

    /**
     * Fetches the DAO and the current user once, then loads and sizes the four vote icons. Field
     * initializers, mHandler included, run before this body, so the handler exists before any row
     * is bound.
     */
    public RecyclerViewAdapter(Context contexts, List<NewsListModel> datas) {
        mContext = contexts;
        mData = datas;
        // getHelper opens the helper here on first use, and the DigPai DAO is taken from it.
        digPai = getHelper().getMode(DigPai.class);
        // May be null when no user is stored yet; the vote binding and the reply handler both
        // allow for that.
        user = Assistant.getUserInfoByOrm(contexts);
        leftDrawable = contexts.getResources().getDrawable(R.drawable.zuo);
        leftVotedDrawable = contexts.getResources().getDrawable(R.drawable.zuolan);
        rightDrawable = contexts.getResources().getDrawable(R.drawable.you);
        rightVotedDrawable = contexts.getResources().getDrawable(R.drawable.youlan);
        // setCompoundDrawables draws nothing without bounds, so each icon gets explicit bounds
        // here. All four take their height from leftDrawable, so the vote icons share one height.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());// 设置边界
        leftVotedDrawable.setBounds(0, 0, leftVotedDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());// 设置边界
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());// 设置边界
        rightVotedDrawable.setBounds(0, 0, rightVotedDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());// 设置边界
    }

    /**
     * Returns the cached ORMLite helper. Only the first call asks OpenHelperManager for one; later
     * calls reuse dataHelper.
     */
    public DataBaseHelper getHelper() {
        if (dataHelper == null) {
            dataHelper = OpenHelperManager.getHelper(mContext, DataBaseHelper.class);
        }
        return dataHelper;
    }

    /**
     * Code for the plain news row. It is also the fallback when ResourceCSS is missing, not a
     * number or matches no case.
     */
    private static final int TYPE_IMAGE = 0;

    // 组标题，也是分组的第一个item
    private static final int TYPE_GROUP = 1;

    /**
     * Code for vote rows. The codes 2, 5 to 8, 12 to 14 and 16 are bare literals in all three
     * switches and must stay identical there.
     */
    private static final int TYPE_VOTE = 11;


    /**
     * Inflates the layout for a view-type code and wraps it in its holder. Passing false keeps the
     * view detached, since RecyclerView attaches it itself. A code with no case gets null, but
     * every code that getItemViewType returns has a case.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        switch (viewType) {

            case TYPE_IMAGE:
                // Code 0, the plain row; the cast to ViewGroup relies on the layout's root being a
                // ViewGroup.
                ViewGroup vImage = (ViewGroup) mInflater.inflate(R.layout.item_index_news_wl, parent, false);
                ImageViewHolder vhImage = new ImageViewHolder(vImage);
                return vhImage;

            // Code 2, the general style with title and summary.
            case 2:
                View subView = mInflater.inflate(R.layout.index_news_style1_topic, parent, false);
                SubStyleViewHolder svh = new SubStyleViewHolder(subView);
                return svh;
            // Codes 5 and 6 are the three-picture rows, with and without a summary line.
            case 5:
                View picStyle1View = mInflater.inflate(R.layout.index_picture_style1, parent, false);
                PicStyleViewHolder1 picStyleViewHolder1 = new PicStyleViewHolder1(picStyle1View);
                return picStyleViewHolder1;
            case 6:
                View picStyle2View = mInflater.inflate(R.layout.index_picture_style2, parent, false);
                PicStyleViewHolder2 picStyleViewHolder2 = new PicStyleViewHolder2(picStyle2View);
                return picStyleViewHolder2;

            case 7:
                // Codes 7 and 8 are the banner rows, with and without a summary line.
                View bannerStyle2View = mInflater.inflate(R.layout.adapter_index_list_news_banner2, parent, false);
                BannerStyle2ViewHolder bannerStyle2ViewHolder = new BannerStyle2ViewHolder(bannerStyle2View);
                return bannerStyle2ViewHolder;

            case 8:
                View bannerStyle1View = mInflater.inflate(R.layout.adapter_index_list_news_banner1, parent, false);
                BannerStyle1ViewHolder bannerStyle1ViewHolder = new BannerStyle1ViewHolder(bannerStyle1View);
                return bannerStyle1ViewHolder;

            case TYPE_GROUP:
                // Code 1, group header row.
                ViewGroup vGroup = (ViewGroup) mInflater.inflate(R.layout.item_topicsname, parent, false);
                GroupViewHolder vhGroup = new GroupViewHolder(vGroup);
                return vhGroup;

            case TYPE_VOTE:
                // The vote holder comes from the vote library; its views are filled in
                // onBindViewHolder.
                View view = mInflater.inflate(R.layout.item_vote, parent, false);
                VoteRecyclerHolder voteViewHolder = new VoteRecyclerHolder(view);
                return voteViewHolder;

            // Code 12 comes from ResourceCSS 5 and code 13 from ResourceCSS 4. Code 13 inflates
            // item_picture_style5 into PicStyleViewHolder4.
            case 12:
                View picStyle3View = mInflater.inflate(R.layout.item_picture_style3, parent, false);
                PicStyleViewHolder3 picStyleViewHolder3 = new PicStyleViewHolder3(picStyle3View);
                return picStyleViewHolder3;
            case 13:
                View picStyle5View = mInflater.inflate(R.layout.item_picture_style5, parent, false);
                PicStyleViewHolder4 picStyleViewHolder4 = new PicStyleViewHolder4(picStyle5View);
                return picStyleViewHolder4;

            // Code 14 comes from ResourceCSS 8 and inflates item_picture_style4 into
            // PicStyleViewHolder5.
            case 14:
                View picStyle4View = mInflater.inflate(R.layout.item_picture_style4, parent, false);
                PicStyleViewHolder5 picStyleViewHolder5 = new PicStyleViewHolder5(picStyle4View);
                return picStyleViewHolder5;

            // Code 16 comes from ResourceCSS 7.
            case 16:
                View zhengwuView = mInflater.inflate(R.layout.item_zhengwu_style1, parent, false);
                ZhengWuHodler zhengWuHodler = new ZhengWuHodler(zhengwuView);
                return zhengWuHodler;

        }
        return null;
    }

    /**
     * Receives vote results sent back through a Messenger passed to HttpRequest.vote. 200 reloads
     * the user if needed, puts the returned item in place, shows the returned text and redraws
     * every row so vote icons and counts refresh. 404 only shows the text. Both need msg.obj to
     * be non-null; other codes are ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // A vote can only be sent while logged in, so a stored user may exist by now
                    // even if none did when the adapter was built.
                    if (user == null) {
                        user = Assistant.getUserInfoByOrm(MyApplication.context);
                    }
                    // The reply carries the voted item with its new counts; it takes the
                    // place of the item with the same GUID.
                    NewsListModel voted = (NewsListModel) msg.getData().getSerializable("model");
                    for (int i = 0; voted != null && i < mData.size(); i++) {
                        if (voted.getResourceGUID().equals(mData.get(i).getResourceGUID()))
                            mData.set(i, voted);
                    }
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                    break;
                case 404:
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }

    };


    /**
     * Vote icons built once in the constructor and shared by every vote row. The Voted variants
     * mark the side recorded in DigPai.
     */
    private Drawable leftDrawable;
    private Drawable leftVotedDrawable;
    private Drawable rightDrawable;
    private Drawable rightVotedDrawable;

    /**
     * Fills a recycled holder from mData at position, switching on the holder's own view type.
     * Holders are reused across positions, so each branch resets the state left behind by the row
     * it showed before. Click listeners capture position as it was at bind time.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final NewsListModel newsListModel = mData.get(position);
        String hornColor = newsListModel.getHornColor();
        // In the picture styles, imgPaths wins over imgUrls whenever it is non-empty.
        String imgUrls = newsListModel.getUploadPicNames();
        String imgPaths = newsListModel.getPicPath();
        // An empty horn color leaves color at 0, which selects the flag-based badge further down.
        // The value is accepted with or without its leading '#', so "FF3300" becomes "#FF3300".
        // Color.parseColor throws IllegalArgumentException on text it cannot read. A fully
        // transparent "#00000000" parses to 0 and so also takes the flag-based path.
        int color = 0;
        if (!TextUtils.isEmpty(hornColor)) {
            if (hornColor.contains("#")) {
                color = Color.parseColor(hornColor);
            } else {
                color = Color.parseColor("#" + hornColor);
            }
        }
        // Each case casts to the holder type that onCreateViewHolder created for the same code.
        switch (holder.getItemViewType()) {
            case TYPE_VOTE:
                final VoteRecyclerHolder voteViewHolder = (VoteRecyclerHolder) holder;
                final NewsListModel listModel = mData.get(position);
                String title = listModel.getTitle();
                voteViewHolder.tv_title.setText(title);
                voteViewHolder.tv_title1.setText(title);
                // Visibility is set in both branches because a recycled row may still carry the
                // other state.
                if (TextUtils.isEmpty(listModel.getVoteRemark())) {

                    voteViewHolder.tv_summary.setVisibility(View.GONE);
                } else {
                    voteViewHolder.tv_summary.setVisibility(View.VISIBLE);
                    voteViewHolder.tv_summary.setText(listModel.getVoteRemark());
                }
                ImgTool.getInstance().loadImg(listModel.getSmallPicUrl(), voteViewHolder.iv_logo);
                // Shows the recorded side only when a user is known and the DAO exists. For
                // example, a record for "toupiao" plus this GUID with type "2" gives the plain
                // left icon and the highlighted right icon. With no record, both sides are plain.
                if (user != null && digPai != null) {
                    if (digPai.idExists("toupiao" + listModel.getResourceGUID())) {
                        DigPai vote = digPai.queryForId("toupiao" + listModel.getResourceGUID());
                        if (vote.getType().equals("1")) {
                            voteViewHolder.tv_vote1.setCompoundDrawables(leftVotedDrawable, null, null, null);
                            voteViewHolder.tv_vote2.setCompoundDrawables(null, null, rightDrawable, null);
                        } else if (vote.getType().equals("2")) {
                            voteViewHolder.tv_vote1.setCompoundDrawables(leftDrawable, null, null, null);
                            voteViewHolder.tv_vote2.setCompoundDrawables(null, null, rightVotedDrawable, null);
                        }
                    } else {
                        voteViewHolder.tv_vote1.setCompoundDrawables(leftDrawable, null, null, null);
                        voteViewHolder.tv_vote2.setCompoundDrawables(null, null, rightDrawable, null);
                    }
                } else {
                    voteViewHolder.tv_vote1.setCompoundDrawables(leftDrawable, null, null, null);
                    voteViewHolder.tv_vote2.setCompoundDrawables(null, null, rightDrawable, null);
                }
                voteViewHolder.tv_vote1.setText(listModel.getVoteSubject1Name());
                // The left side votes 1. The user is read again from the ORM store on each tap
                // rather than taken from the user field, so a login made after binding counts.
                voteViewHolder.tv_vote1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfoModel userInfoModel = Assistant.getUserInfoByOrm(mContext);
                        if (userInfoModel != null) {
                            // The local record is written right after the request is sent, without
                            // waiting for the reply. A second tap on either side therefore shows
                            // the already-voted toast at once.
                            if (!digPai.idExists("toupiao" + listModel.getResourceGUID())) {
                                // The Messenger wraps mHandler, so the reply comes back to
                                // handleMessage on the handler's thread.
                                HttpRequest.vote(1, listModel.getResourceGUID(), mContext, new Messenger(mHandler));
                                DigPai pai = new DigPai();
                                // The user is read a third time here, only for its GUID.
                                pai.setUserGuid(Assistant.getUserInfoByOrm(mContext).getUserGUID());
                                pai.setID("toupiao" + listModel.getResourceGUID());
                                pai.setType("1");
                                digPai.create(pai);
                            } else {
                                Toast.makeText(mContext, "您已经投了票", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "请先登录!", Toast.LENGTH_SHORT).show();
                            // The login screen is reached by an implicit intent whose action is
                            // this app's package name plus ".login". Some activity must declare
                            // that action, or startActivity throws ActivityNotFoundException.
                            Intent loginIntent = new Intent();
                            loginIntent.setAction(mContext.getPackageName() + ".login");
                            mContext.startActivity(loginIntent);
                        }

                    }
                });
                voteViewHolder.tv_vote2.setText(listModel.getVoteSubject2Name());
                // The right side mirrors the left, with vote value 2 and record type "2".
                voteViewHolder.tv_vote2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserInfoModel userInfoModel = Assistant.getUserInfoByOrm(mContext);
                        if (userInfoModel != null) {
                            if (!digPai.idExists("toupiao" + listModel.getResourceGUID())) {
                                HttpRequest.vote(2, listModel.getResourceGUID(), mContext, new Messenger(mHandler));
                                DigPai pai = new DigPai();
                                pai.setUserGuid(Assistant.getUserInfoByOrm(mContext).getUserGUID());
                                pai.setID("toupiao" + listModel.getResourceGUID());
                                pai.setType("2");
                                digPai.create(pai);
                            } else {
                                Toast.makeText(mContext, "您已经投了票", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(mContext, "请先登录!", Toast.LENGTH_SHORT).show();
                            Intent loginIntent = new Intent();
                            loginIntent.setAction(mContext.getPackageName() + ".login");
                            mContext.startActivity(loginIntent);
                        }
                    }
                });
                // The left count reads count then percent and the right reads percent then count.
                // With VoteSubject1 "4" and VoteSubject1Percent "40%", the left shows "4(40%)".
                voteViewHolder.tv_left_count.setText(listModel.getVoteSubject1() + "(" + listModel.getVoteSubject1Percent() + ")");
                voteViewHolder.tv_right_count.setText("(" + listModel.getVoteSubject2Percent() + ")" + listModel.getVoteSubject2());
                voteViewHolder.tv_center_count.setText(listModel.getVoteNum());
                // The bar shows side 1's share of all votes: VoteNum "10" and VoteSubject1 "4"
                // give max 10 and progress 4. If either value is not an integer, the exception is
                // caught and the bar keeps its previous max and progress.
                try {
                    int max = Integer.parseInt(listModel.getVoteNum());
                    int progress = Integer.parseInt(listModel.getVoteSubject1());
                    voteViewHolder.seekBar.setMax(max);
                    voteViewHolder.seekBar.setProgress(progress);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case TYPE_GROUP:
                final GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
                // Group header rows show only a title and a link to more items. They never use the
                // item click listener.
                groupViewHolder.mTitle.setText(mData.get(position).getTitle());
                // Opens NewTopiceMoreActivity for this group, passing its channel name as "title"
                // and its ChID as "TopicsID". The item is read from mData when tapped, not when
                // bound, so a later replacement at that index is what opens.
                groupViewHolder.tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Intent i = new Intent();
                        i.putExtra("title", mData.get(position).getChannelName());
                        i.putExtra("TopicsID", mData.get(position).getChID());
                        i.setClass(mContext, NewTopiceMoreActivity.class);
                        mContext.startActivity(i);

                    }
                });

                break;
            case TYPE_IMAGE:
                final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                ImageLoader.getInstance().displayImage(newsListModel.getSmallPicUrl(), imageViewHolder.news_img);
                imageViewHolder.news_title.setText(newsListModel.getTitle());
                imageViewHolder.tv_readNum.setText(" " + newsListModel.getFakeReadNo());
                imageViewHolder.tv_readNum.setVisibility(View.GONE);
                imageViewHolder.tv_channelName.setText(newsListModel.getChannelName());
                // An empty small-picture URL hides the picture and centres the title vertically.
                // Otherwise the title sits right of the picture, aligned with its top.
                // getSmallPicUrl must not return null, because equals is called on it.
                if (newsListModel.getSmallPicUrl().equals("")) {
                    imageViewHolder.news_img.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) imageViewHolder.news_title.getLayoutParams();
                    par.addRule(RelativeLayout.CENTER_VERTICAL);
                    imageViewHolder.news_title.setLayoutParams(par);

                } else {
                    imageViewHolder.news_img.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams par = (RelativeLayout.LayoutParams) imageViewHolder.news_title.getLayoutParams();
                    par.addRule(RelativeLayout.ALIGN_TOP, R.id.news_img);
                    par.addRule(RelativeLayout.RIGHT_OF, R.id.news_img);
                    imageViewHolder.news_title.setLayoutParams(par);

                }

                // tv_from is looked up by R.id.tv_name, which a layout may lack. findViewById then
                // returns null, so each style checks before writing to it.
                if (imageViewHolder.tv_from != null) {
                    imageViewHolder.tv_from.setText(newsListModel.getResourcePdForm());
                }
                // The badge is cleared first, so a recycled row cannot keep the previous item's
                // color or background.
                imageViewHolder.news_plnum.setColor(0);
                imageViewHolder.news_plnum.setBackgroundDrawable(null);
                // Color 0 means there is no horn color, and the badge then comes from the resource
                // flag through CommonSubscriptMethod. A null result leaves an empty, transparent
                // badge. A horn color with a horn name draws that name in the color, and a horn
                // color without a name clears the badge.
                if (color == 0) {
                    //单色角标
                    IndexType strSub = CommonSubscriptMethod.setNewsSubscript(newsListModel.getResourceFlag(), mContext);

                    if (strSub != null) {
                        imageViewHolder.news_plnum.setText(strSub.getType());
                        imageViewHolder.news_plnum.setTextColor(strSub.getColor());
                        imageViewHolder.news_plnum.setBackgroundDrawable(strSub.getDraw());
                    } else {
                        imageViewHolder.news_plnum.setText("");
                        imageViewHolder.news_plnum.setBackgroundColor(0);
                    }
                } else {
                    if (!TextUtils.isEmpty(newsListModel.getHornName())) {
                        //多色角标
                        imageViewHolder.news_plnum.setColor(color);
                        imageViewHolder.news_plnum.setTextColor(color);
                        imageViewHolder.news_plnum.setText(newsListModel.getHornName());
                    } else {
                        // 去掉角标
                        imageViewHolder.news_plnum.setText("");
                        imageViewHolder.news_plnum.setBackgroundColor(0);
                    }

                }
                // The listener is attached only if one was set before this bind. The row reports
                // the position it was bound at.
                if (mOnItemClickLitener != null) {
                    imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.onItemClick(imageViewHolder.itemView, position);
                        }
                    });

                }

                break;


            case 2:
                //绑定通用样式
                SubStyleViewHolder subStyleViewHolder = (SubStyleViewHolder) holder;
                ImgTool.getInstance().loadImg(newsListModel.getSmallPicUrl(), subStyleViewHolder.news_img);
                subStyleViewHolder.news_title.setText("" + newsListModel.getTitle());
                subStyleViewHolder.news_summary.setText("" + newsListModel.getSummary());
                subStyleViewHolder.tv_readNum.setText("" + newsListModel.getFakeReadNo());
                subStyleViewHolder.tv_readNum.setVisibility(View.GONE);
                subStyleViewHolder.news_subscript.setColor(0);
                subStyleViewHolder.news_subscript.setBackgroundDrawable(null);


                if (color == 0) {
                    //单色角标
                    IndexType strSub = CommonSubscriptMethod.setNewsSubscript(newsListModel.getResourceFlag(), mContext);
                    if (strSub != null) {
                        subStyleViewHolder.news_subscript.setText(strSub.getType());
                        subStyleViewHolder.news_subscript.setTextColor(strSub.getColor());
                        subStyleViewHolder.news_subscript.setBackgroundDrawable(strSub.getDraw());
                    } else {
                        subStyleViewHolder.news_subscript.setText("");
                        subStyleViewHolder.news_subscript.setBackgroundColor(0);
                    }
                } else {
                    if (!TextUtils.isEmpty(newsListModel.getHornName())) {
                        //多色角标
                        subStyleViewHolder.news_subscript.setColor(color);
                        subStyleViewHolder.news_subscript.setTextColor(color);
                        subStyleViewHolder.news_subscript.setText(newsListModel.getHornName());
                    } else {
                        // 去掉角标
                        subStyleViewHolder.news_subscript.setText("");
                        subStyleViewHolder.news_subscript.setBackgroundColor(0);
                    }

                }
                if (subStyleViewHolder.tv_from != null) {
                    subStyleViewHolder.tv_from.setText(newsListModel.getResourcePdForm());
                }
                if (mOnItemClickLitener != null) {
                    subStyleViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.onItemClick(subStyleViewHolder.itemView, position);
                        }
                    });

                }

                break;


            case 5:
                //绑定图集样式，绑定3图标题摘要样式
                final PicStyleViewHolder1 pvHolder = (PicStyleViewHolder1) holder;
                String[] pic1 = null;
                if (TextUtils.isEmpty(imgPaths)) {
                    if (imgUrls != null) {
                        pic1 = imgUrls.split(",");
                    } else {
                        pic1 = new String[]{"", "", ""};

                    }
                } else {
                    pic1 = imgPaths.split(",");
                }
                // The length checks keep every index inside the array, whatever the count of
                // entries.
                if (pic1.length > 0) {
                    ImgTool.getInstance().loadImg(pic1[0], pvHolder.news_img1);
                }
                if (pic1.length > 1) {
                    ImgTool.getInstance().loadImg(pic1[1], pvHolder.news_img2);
                }
                if (pic1.length > 2) {
                    ImgTool.getInstance().loadImg(pic1[2], pvHolder.news_img3);
                }
                if (pvHolder.tv_from != null) {
                    pvHolder.tv_from.setText(newsListModel.getResourcePdForm());
                }
                pvHolder.news_summary.setText("" + newsListModel.getSummary());
                pvHolder.news_title.setText("" + newsListModel.getTitle());
                pvHolder.tv_channelName.setText("" + newsListModel.getChannelName());
                pvHolder.tv_readNum.setText("" + newsListModel.getFakeReadNo());
                pvHolder.tv_readNum.setVisibility(View.GONE);
                pvHolder.news_subscript.setColor(0);
                pvHolder.news_subscript.setBackgroundDrawable(null);
                if (color == 0) {
                    //单色角标
                    IndexType strSub = CommonSubscriptMethod.setNewsSubscript(newsListModel.getResourceFlag(), mContext);
                    if (strSub != null) {
                        pvHolder.news_subscript.setText(strSub.getType());
                        pvHolder.news_subscript.setTextColor(strSub.getColor());
                        pvHolder.news_subscript.setBackgroundDrawable(strSub.getDraw());
                    } else {
                        pvHolder.news_subscript.setText("");
                        pvHolder.news_subscript.setBackgroundColor(0);
                    }
                } else {
                    if (!TextUtils.isEmpty(newsListModel.getHornName())) {
                        //多色角标
                        pvHolder.news_subscript.setColor(color);
                        pvHolder.news_subscript.setTextColor(color);
                        pvHolder.news_subscript.setText(newsListModel.getHornName());
                    } else {
                        // 去掉角标
                        pvHolder.news_subscript.setText("");
                        pvHolder.news_subscript.setBackgroundColor(0);
                    }

                }
                if (mOnItemClickLitener != null) {
                    pvHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.onItemClick(pvHolder.itemView, position);
                        }
                    });

                }
                break;

            case 6:
                //绑定图集样式，绑定3图无摘要样式
                final PicStyleViewHolder2 pvHolder2 = (PicStyleViewHolder2) holder;
                String[] pic2 = null;
                if (TextUtils.isEmpty(imgPaths)) {
                    if (imgUrls != null) {
                        pic2 = imgUrls.split(",");
                    } else {
                        pic2 = new String[]{"", "", ""};

                    }
                } else {
                    pic2 = imgPaths.split(",");
                }
                if (pic2.length > 0) {
                    ImgTool.getInstance().loadImg(pic2[0], pvHolder2.news_img1);
                }
                if (pic2.length > 1) {
                    ImgTool.getInstance().loadImg(pic2[1], pvHolder2.news_img2);
                }
                if (pic2.length > 2) {
                    ImgTool.getInstance().loadImg(pic2[2], pvHolder2.news_img3);
                }
                if (pvHolder2.tv_from != null) {
                    pvHolder2.tv_from.setText(newsListModel.getResourcePdForm());
                }
                pvHolder2.news_title.setText("" + newsListModel.getTitle());
                pvHolder2.tv_channelName.setText("" + newsListModel.getChannelName());
                pvHolder2.tv_readNum.setText("" + newsListModel.getFakeReadNo());
                pvHolder2.tv_readNum.setVisibility(View.GONE);
                pvHolder2.news_subscript.setColor(0);
                pvHolder2.news_subscript.setBackgroundDrawable(null);
                if (color == 0) {
                    //单色角标
                    IndexType strSub = CommonSubscriptMethod.setNewsSubscript(newsListModel.getResourceFlag(), mContext);
                    if (strSub != null) {
                        pvHolder2.news_subscript.setText(strSub.getType());
                        pvHolder2.news_subscript.setTextColor(strSub.getColor());
                        pvHolder2.news_subscript.setBackgroundDrawable(strSub.getDraw());
                    } else {
                        pvHolder2.news_subscript.setText("");
                        pvHolder2.news_subscript.setBackgroundColor(0);
                    }
                } else {
                    if (!TextUtils.isEmpty(newsListModel.getHornName())) {
                        //多色角标
                        pvHolder2.news_subscript.setColor(color);
                        pvHolder2.news_subscript.setTextColor(color);
                        pvHolder2.news_subscript.setText(newsListModel.getHornName());
                    } else {
                        // 去掉角标
                        pvHolder2.news_subscript.setText("");
                        pvHolder2.news_subscript.setBackgroundColor(0);
                    }

                }
                if (mOnItemClickLitener != null) {
                    pvHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.onItemClick(pvHolder2.itemView, position);
                        }
                    });

                }

                break;


            case 7:
                //绑定banner大图样式2
                BannerStyle2ViewHolder bannerViewHolder2 = (BannerStyle2ViewHolder) holder;
                ImgTool.getInstance().loadImg(newsListModel.getSmallPicUrl(), bannerViewHolder2.news_img);
                bannerViewHolder2.news_summary.setText("" + newsListModel.getSummary());
                bannerViewHolder2.news_title.setText("" + newsListModel.getTitle());
                bannerViewHolder2.tv_channelName.setText("" + newsListModel.getChannelName());
                bannerViewHolder2.tv_readNum.setText("" + newsListModel.getFakeReadNo());
                bannerViewHolder2.tv_readNum.setVisibility(View.GONE);
                // The play icon shows only for ResourceFlag "3". With the literal on the left, a
                // null flag compares false instead of throwing.
                if (("3").equals(newsListModel.getResourceFlag())) {
                    bannerViewHolder2.imgPlay.setVisibility(View.VISIBLE);
                } else {
                    bannerViewHolder2.imgPlay.setVisibility(View.GONE);
                }
                if (bannerViewHolder2.tv_from != null) {
                    bannerViewHolder2.tv_from.setText(newsListModel.getResourcePdForm());
                }

                bannerViewHolder2.news_subscript.setColor(0);
                bannerViewHolder2.news_subscript.setBackgroundDrawable(null);
                if (color == 0) {
                    //单色角标
                    IndexType strSub = CommonSubscriptMethod.setNewsSubscript(newsListModel.getResourceFlag(), mContext);
                    if (strSub != null) {
                        bannerViewHolder2.news_subscript.setText(strSub.getType());
                        bannerViewHolder2.news_subscript.setTextColor(strSub.getColor());
                        bannerViewHolder2.news_subscript.setBackgroundDrawable(strSub.getDraw());
                    } else {
                        bannerViewHolder2.news_subscript.setText("");
                        bannerViewHolder2.news_subscript.setBackgroundColor(0);
                    }
                } else {
                    if (!TextUtils.isEmpty(newsListModel.getHornName())) {
                        //多色角标
                        bannerViewHolder2.news_subscript.setColor(color);
                        bannerViewHolder2.news_subscript.setTextColor(color);
                        bannerViewHolder2.news_subscript.setText(newsListModel.getHornName());
                    } else {
                        // 去掉角标
                        bannerViewHolder2.news_subscript.setText("");
                        bannerViewHolder2.news_subscript.setBackgroundColor(0);
                    }

                }
                if (mOnItemClickLitener != null) {
                    bannerViewHolder2.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.onItemClick(bannerViewHolder2.itemView, position);
                        }
                    });
                }

                break;

            case 8:
                //绑定banner大图样式1
                BannerStyle1ViewHolder bannerViewHolder1 = (BannerStyle1ViewHolder) holder;
                ImgTool.getInstance().loadImg(newsListModel.getSmallPicUrl(), bannerViewHolder1.news_img);
                bannerViewHolder1.news_title.setText("" + newsListModel.getTitle());
                bannerViewHolder1.tv_channelName.setText("" + newsListModel.getChannelName());
                bannerViewHolder1.tv_readNum.setText("" + newsListModel.getFakeReadNo());
                bannerViewHolder1.tv_readNum.setVisibility(View.GONE);
                bannerViewHolder1.news_subscript.setColor(0);
                bannerViewHolder1.news_subscript.setBackgroundDrawable(null);
                if (color == 0) {
                    //单色角标
                    IndexType strSub = CommonSubscriptMethod.setNewsSubscript(newsListModel.getResourceFlag(), mContext);
                    if (strSub != null) {
                        bannerViewHolder1.news_subscript.setText(strSub.getType());
                        bannerViewHolder1.news_subscript.setTextColor(strSub.getColor());
                        bannerViewHolder1.news_subscript.setBackgroundDrawable(strSub.getDraw());
                    } else {
                        bannerViewHolder1.news_subscript.setText("");
                        bannerViewHolder1.news_subscript.setBackgroundColor(0);
                    }
                } else {
                    if (!TextUtils.isEmpty(newsListModel.getHornName())) {
                        //多色角标
                        bannerViewHolder1.news_subscript.setColor(color);
                        bannerViewHolder1.news_subscript.setTextColor(color);
                        bannerViewHolder1.news_subscript.setText(newsListModel.getHornName());
                    } else {
                        // 去掉角标
                        bannerViewHolder1.news_subscript.setText("");
                        bannerViewHolder1.news_subscript.setBackgroundColor(0);
                    }

                }
                if (bannerViewHolder1.tv_from != null) {
                    bannerViewHolder1.tv_from.setText(newsListModel.getResourcePdForm());
                }
                if (mOnItemClickLitener != null) {
                    bannerViewHolder1.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.onItemClick(bannerViewHolder1.itemView, position);
                        }
                    });
                }


                break;


            case 12:
                // Pictures fill left-top, then left-bottom, then right, in list order. The list is
                // chosen the same way as for code 5.
                final PicStyleViewHolder3 pictureViewHolder = (PicStyleViewHolder3) holder;
                String[] pic3 = null;
                if (TextUtils.isEmpty(imgPaths)) {
                    if (imgUrls != null) {
                        pic3 = imgUrls.split(",");
                    } else {
                        pic3 = new String[]{"", "", ""};

                    }
                } else {
                    pic3 = imgPaths.split(",");
                }
                if (pic3.length > 0) {
                    ImgTool.getInstance().loadImg(pic3[0], pictureViewHolder.iv_left_top);
                }
                if (pic3.length > 1) {
                    ImgTool.getInstance().loadImg(pic3[1], pictureViewHolder.iv_left_bottom);
                }
                if (pic3.length > 2) {
                    ImgTool.getInstance().loadImg(pic3[2], pictureViewHolder.iv_right);
                }
                pictureViewHolder.tv_title.setText("" + newsListModel.getTitle());
                pictureViewHolder.tv_readNum.setText(" " + newsListModel.getFakeReadNo());
                pictureViewHolder.tv_readNum.setVisibility(View.GONE);
                // An empty channel name hides its view instead of leaving an empty gap. Visibility
                // is restored when the next item has a name.
                if (TextUtils.isEmpty(newsListModel.getChannelName())) {
                    pictureViewHolder.tv_channelName.setVisibility(View.GONE);
                } else {
                    pictureViewHolder.tv_channelName.setVisibility(View.VISIBLE);
                    pictureViewHolder.tv_channelName.setText("" + newsListModel.getChannelName());
                }
                pictureViewHolder.tv_sub.setColor(0);
                pictureViewHolder.tv_sub.setBackgroundDrawable(null);
                // Unlike codes 0 to 8, this style hides the badge view outright when there is
                // nothing to show, and makes it visible again when there is. The flag lookup uses
                // the application context.
                if (color == 0) {
                    pictureViewHolder.tv_sub.setColor(0);
                    IndexType indexType = CommonSubscriptMethod.setNewsSubscript(newsListModel.getResourceFlag(), MyApplication.context);
                    if (indexType != null) {
                        pictureViewHolder.tv_sub.setVisibility(View.VISIBLE);
                        pictureViewHolder.tv_sub.setText(indexType.getType());
                        pictureViewHolder.tv_sub.setTextColor(indexType.getColor());
                        pictureViewHolder.tv_sub.setBackgroundDrawable(indexType.getDraw());
                    } else {
                        pictureViewHolder.tv_sub.setVisibility(View.GONE);
                    }

                } else {
                    if (!TextUtils.isEmpty(newsListModel.getHornName())) {
                        pictureViewHolder.tv_sub.setVisibility(View.VISIBLE);
                        pictureViewHolder.tv_sub.setColor(color);
                        pictureViewHolder.tv_sub.setTextColor(color);
                        pictureViewHolder.tv_sub.setText(newsListModel.getHornName());
                    } else {
                        pictureViewHolder.tv_sub.setColor(0);
                        pictureViewHolder.tv_sub.setVisibility(View.GONE);
                    }

                }
                if (pictureViewHolder.tv_from != null) {
                    pictureViewHolder.tv_from.setText(newsListModel.getResourcePdForm());
                }
                if (mOnItemClickLitener != null) {
                    pictureViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.onItemClick(pictureViewHolder.itemView, position);
                        }
                    });

                }
                break;
            case 13:
                // Pictures fill iv_left, then iv_right_top, then iv_right_bottom, in list order.
                final PicStyleViewHolder4 pictureViewHolder4 = (PicStyleViewHolder4) holder;
                String[] pic4 = null;
                if (TextUtils.isEmpty(imgPaths)) {
                    if (imgUrls != null) {
                        pic4 = imgUrls.split(",");
                    } else {
                        pic4 = new String[]{"", "", ""};

                    }
                } else {
                    pic4 = imgPaths.split(",");
                }
                if (pic4.length > 0) {
                    ImgTool.getInstance().loadImg(pic4[0], pictureViewHolder4.iv_left);
                }
                if (pic4.length > 1) {
                    ImgTool.getInstance().loadImg(pic4[1], pictureViewHolder4.iv_right_top);
                }
                if (pic4.length > 2) {
                    ImgTool.getInstance().loadImg(pic4[2], pictureViewHolder4.iv_right_bottom);
                }
                pictureViewHolder4.tv_title.setText("" + newsListModel.getTitle());
                pictureViewHolder4.tv_readNum.setText(" " + newsListModel.getFakeReadNo());
                pictureViewHolder4.tv_readNum.setVisibility(View.GONE);
                if (TextUtils.isEmpty(newsListModel.getChannelName())) {
                    pictureViewHolder4.tv_channelName.setVisibility(View.GONE);
                } else {
                    pictureViewHolder4.tv_channelName.setVisibility(View.VISIBLE);
                    pictureViewHolder4.tv_channelName.setText("" + newsListModel.getChannelName());
                }
                pictureViewHolder4.tv_sub.setColor(0);
                pictureViewHolder4.tv_sub.setBackgroundDrawable(null);
                if (color == 0) {
                    pictureViewHolder4.tv_sub.setColor(0);
                    IndexType indexType = CommonSubscriptMethod.setNewsSubscript(newsListModel.getResourceFlag(), MyApplication.context);
                    if (indexType != null) {
                        pictureViewHolder4.tv_sub.setVisibility(View.VISIBLE);
                        pictureViewHolder4.tv_sub.setText(indexType.getType());
                        pictureViewHolder4.tv_sub.setTextColor(indexType.getColor());
                        pictureViewHolder4.tv_sub.setBackgroundDrawable(indexType.getDraw());
                    }

                } else {
                    // A horn name with a horn color shows the badge in that color; a horn color
                    // without a name hides it.
                    if (!TextUtils.isEmpty(newsListModel.getHornName())) {
                        pictureViewHolder4.tv_sub.setVisibility(View.VISIBLE);
                        pictureViewHolder4.tv_sub.setColor(color);
                        pictureViewHolder4.tv_sub.setTextColor(color);
                        pictureViewHolder4.tv_sub.setText(newsListModel.getHornName());
                    } else {
                        pictureViewHolder4.tv_sub.setColor(0);
                        pictureViewHolder4.tv_sub.setVisibility(View.GONE);
                    }

                }
                if (pictureViewHolder4.tv_from != null) {
                    pictureViewHolder4.tv_from.setText(newsListModel.getResourcePdForm());
                }
                if (mOnItemClickLitener != null) {
                    pictureViewHolder4.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.onItemClick(pictureViewHolder4.itemView, position);
                        }
                    });

                }
                break;
            case 14:
                // Two-picture row: the first entry goes left and the second right, and any further
                // entries are ignored.
                final PicStyleViewHolder5 pictureViewHolder5 = (PicStyleViewHolder5) holder;
                String[] pic5 = null;
                if (TextUtils.isEmpty(imgPaths)) {
                    if (imgUrls != null) {
                        pic5 = imgUrls.split(",");
                    } else {
                        pic5 = new String[]{"", "", ""};

                    }
                } else {
                    pic5 = imgPaths.split(",");
                }
                if (pic5.length > 0) {
                    ImgTool.getInstance().loadImg(pic5[0], pictureViewHolder5.iv_left);
                }
                if (pic5.length > 1) {
                    ImgTool.getInstance().loadImg(pic5[1], pictureViewHolder5.iv_right);
                }
                // Title, channel name, badge and click handling follow the same rules as code 12.
                pictureViewHolder5.tv_title.setText("" + newsListModel.getTitle());
                pictureViewHolder5.tv_readNum.setText(" " + newsListModel.getFakeReadNo());
                pictureViewHolder5.tv_readNum.setVisibility(View.GONE);
                if (TextUtils.isEmpty(newsListModel.getChannelName())) {
                    pictureViewHolder5.tv_channelName.setVisibility(View.GONE);
                } else {
                    pictureViewHolder5.tv_channelName.setVisibility(View.VISIBLE);
                    pictureViewHolder5.tv_channelName.setText("" + newsListModel.getChannelName());
                }
                pictureViewHolder5.tv_sub.setColor(0);
                pictureViewHolder5.tv_sub.setBackgroundDrawable(null);
                if (color == 0) {
                    IndexType indexType = CommonSubscriptMethod.setNewsSubscript(newsListModel.getResourceFlag(), MyApplication.context);
                    if (indexType != null) {
                        pictureViewHolder5.tv_sub.setVisibility(View.VISIBLE);
                        pictureViewHolder5.tv_sub.setText(indexType.getType());
                        pictureViewHolder5.tv_sub.setTextColor(indexType.getColor());
                        pictureViewHolder5.tv_sub.setBackgroundDrawable(indexType.getDraw());
                    }

                } else {
                    if (!TextUtils.isEmpty(newsListModel.getHornName())) {
                        pictureViewHolder5.tv_sub.setVisibility(View.VISIBLE);
                        pictureViewHolder5.tv_sub.setColor(color);
                        pictureViewHolder5.tv_sub.setTextColor(color);
                        pictureViewHolder5.tv_sub.setText(newsListModel.getHornName());
                    } else {
                        pictureViewHolder5.tv_sub.setColor(0);
                        pictureViewHolder5.tv_sub.setVisibility(View.GONE);
                    }

                }
                if (pictureViewHolder5.tv_from != null) {
                    pictureViewHolder5.tv_from.setText(newsListModel.getResourcePdForm());
                }
                if (mOnItemClickLitener != null) {
                    pictureViewHolder5.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.onItemClick(pictureViewHolder5.itemView, position);
                        }
                    });

                }
                break;
            case 16:
                // Single logo picture with title, channel name and badge, using the
                // hide-when-empty badge rule of code 12.
                final ZhengWuHodler zhengWuHodler1 = (ZhengWuHodler) holder;
                ImgTool.getInstance().loadImg(newsListModel.getSmallPicUrl(), zhengWuHodler1.iv_logo);
                zhengWuHodler1.tv_title.setText("" + newsListModel.getTitle());
                if (TextUtils.isEmpty(newsListModel.getChannelName())) {
                    zhengWuHodler1.tv_channelName.setVisibility(View.GONE);
                } else {
                    zhengWuHodler1.tv_channelName.setVisibility(View.VISIBLE);
                    zhengWuHodler1.tv_channelName.setText(newsListModel.getChannelName());
                }
                zhengWuHodler1.tv_sub.setColor(0);
                zhengWuHodler1.tv_sub.setBackgroundDrawable(null);
                if (color == 0) {
                    IndexType indexType = CommonSubscriptMethod.setNewsSubscript(newsListModel.getResourceFlag(), MyApplication.context);
                    if (indexType != null) {
                        zhengWuHodler1.tv_sub.setVisibility(View.VISIBLE);
                        zhengWuHodler1.tv_sub.setText(indexType.getType());
                        zhengWuHodler1.tv_sub.setTextColor(indexType.getColor());
                        zhengWuHodler1.tv_sub.setBackgroundDrawable(indexType.getDraw());
                    } else {
                        zhengWuHodler1.tv_sub.setVisibility(View.GONE);
                    }

                } else {
                    if (!TextUtils.isEmpty(newsListModel.getHornName())) {
                        zhengWuHodler1.tv_sub.setVisibility(View.VISIBLE);
                        zhengWuHodler1.tv_sub.setColor(color);
                        zhengWuHodler1.tv_sub.setTextColor(color);
                        zhengWuHodler1.tv_sub.setText(newsListModel.getHornName());
                    } else {
                        zhengWuHodler1.tv_sub.setVisibility(View.GONE);
                    }

                }
                if (TextUtils.isEmpty(newsListModel.getFakeReadNo())) {
                    zhengWuHodler1.tv_read.setVisibility(View.GONE);
                } else {
                    zhengWuHodler1.tv_read.setVisibility(View.VISIBLE);
                    zhengWuHodler1.tv_read.setText(" " + newsListModel.getFakeReadNo());
                }
                zhengWuHodler1.tv_read.setVisibility(View.GONE);
                if (zhengWuHodler1.tv_from != null) {
                    zhengWuHodler1.tv_from.setText(newsListModel.getResourcePdForm());
                }
                // Taps report the bound position, as in the other news styles.
                if (mOnItemClickLitener != null) {
                    zhengWuHodler1.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickLitener.onItemClick(zhengWuHodler1.itemView, position);
                        }
                    });
                }

                break;
        }
    }

    /**
     * Counts the shared list directly, so changes made to it elsewhere alter the count at the next
     * layout pass. RecyclerView also expects to be notified of such changes.
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Maps each item to a view-type code, with group headers taking precedence over everything
     * else. Otherwise ResourceCSS is parsed. Values 1, 2 and 3 split on whether the summary is
     * empty: 1 gives 0 or 2, 2 gives 6 or 5, and 3 gives 8 or 7. Values 5, 4, 8, 6 and 7 give 12,
     * 13, 14, 11 and 16. For example, "3" with a summary gives 7, while "abc" or null fails to
     * parse, becomes 0, matches no case and gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        //获取实际item样式参数
        int ResourceCSS;
        final NewsListModel newsListModel = mData.get(position);
        String resourceCSS = newsListModel.getResourceCSS();
        try {
            ResourceCSS = Integer.parseInt(resourceCSS);
        } catch (Exception e) {
            ResourceCSS = 0;
        }
        newsListModel.getTitle();
        String subTitle = newsListModel.getSummary();

        //根据参数不同来显示 不同样式模块
        if (!isTitle(position)) {
            switch (ResourceCSS) {
                case 1:  //通用样式

                    if (TextUtils.isEmpty(subTitle)) {

                        return TYPE_IMAGE; //无摘要样式
                    } else {

                        return 2; //图标样式模块（+标题+摘要）
                    }


                case 2:  //图集样式
                    if (TextUtils.isEmpty(subTitle)) {

                        return 6; //图集无摘要样式模块（+3图）
                    } else {

                        return 5; //图集带摘要样式
                    }


                case 3: //Banner样式
                    if (!TextUtils.isEmpty(subTitle)) {
                        return 7; //Banner带摘要
                    } else {
                        return 8; //Banner无摘要
                    }


                case 5:
                    return 12;//三图组合样式

                case 4:
                    return 13;//三图组合样式

                case 8:
                    return 14;//两图样式

                case 6:
                    return TYPE_VOTE;//投票

                case 7:
                    return 16;//政务样式
            }
        } else {
            return TYPE_GROUP;
        }
        return TYPE_IMAGE;
    }

    /**
     * Holder for code 0. news_plnum carries the badge text, color and background in
     * onBindViewHolder.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView news_img;
        TextView news_title;
        BaseTextView news_plnum;
        TextView tv_channelName;

        TextView tv_readNum;
        TextView tv_from;

        public ImageViewHolder(View itemView) {

            super(itemView);
            news_img = (ImageView) itemView.findViewById(R.id.news_img);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            news_plnum = (BaseTextView) itemView.findViewById(R.id.news_plnum);
            tv_channelName = (TextView) itemView.findViewById(R.id.tv_channelName);
            tv_readNum = (TextView) itemView.findViewById(R.id.tv_readNum);
            // May be null when the layout has no tv_name view, which is why binding checks before
            // use.
            tv_from = (TextView) itemView.findViewById(R.id.tv_name);
        }

    }


    /**
     * Replaces the user that decides whether vote rows show a recorded choice. Rows already bound
     * change only when rebound.
     */
    public void setUser(UserInfoModel model) {
        this.user = model;
    }

    /**
     * Holder for group header rows (code 1): the title text and the link that opens the topic
     * list.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView tv_more;

        public GroupViewHolder(View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.text);
            tv_more = (TextView) itemView.findViewById(R.id.tv_more);
        }
    }


//     新闻子类第一样式viewholder,此处提供给所有栏目使用
//     1通用，2图集，3Banner

    public class SubStyleViewHolder extends RecyclerView.ViewHolder {
        ImageView news_img; //新闻图标
        TextView news_title;  //新闻标题
        TextView news_summary; //新闻摘要
        BaseTextView news_subscript; //角标
        TextView tv_channelName; //栏目名字
        TextView tv_readNum; //新闻阅读数、评论数
        TextView tv_from;


        /**
         * Holder for code 2; it looks up views by the Style1 ids of index_news_style1_topic.
         */
        public SubStyleViewHolder(View itemView) {

            super(itemView);
            news_img = (ImageView) itemView.findViewById(R.id.imgNewsPictureStyle1);
            news_title = (TextView) itemView.findViewById(R.id.txtNewsTitleStyle1);
            news_summary = (TextView) itemView.findViewById(R.id.txtNewsSummaryStyle1);
            news_subscript = (BaseTextView) itemView.findViewById(R.id.txtNewsSubscriptStyle1);
            tv_channelName = (TextView) itemView.findViewById(R.id.txtypeStyle1);
            tv_readNum = (TextView) itemView.findViewById(R.id.txtNewsReviewStyle1);
            tv_from = (TextView) itemView.findViewById(R.id.tv_name);


        }


    }


//      图集样式viewholder
//      1图标带摘要带标题


    class PicStyleViewHolder1 extends RecyclerView.ViewHolder {
        ImageView news_img1;  //图集图标1
        ImageView news_img2;  //图集图标2
        ImageView news_img3;  //图集图标3

        TextView news_title; //新闻标题
        TextView news_summary; //新闻摘要
        BaseTextView news_subscript; //新闻角标
        TextView tv_channelName;  //栏目名字
        TextView tv_readNum;  //新闻阅读数、评论数

        TextView tv_from;

        /**
         * Holder for code 5: three pictures, title, summary, badge, channel name and read count.
         */
        public PicStyleViewHolder1(View itemView) {
            super(itemView);
            news_img1 = (ImageView) itemView.findViewById(R.id.imgPictureList1Style1);
            news_img2 = (ImageView) itemView.findViewById(R.id.imgPictureList2Style1);
            news_img3 = (ImageView) itemView.findViewById(R.id.imgPictureList3Style1);
            news_title = (TextView) itemView.findViewById(R.id.txtPictureTitleStyle1);
            news_summary = (TextView) itemView.findViewById(R.id.txtPictureSummaryStyle1);
            news_subscript = (BaseTextView) itemView.findViewById(R.id.txtPictureSubscriptStyle1);
            tv_channelName = (TextView) itemView.findViewById(R.id.txtypeStyle5);
            tv_readNum = (TextView) itemView.findViewById(R.id.txtPictureReviewStyle1);
            tv_from = (TextView) itemView.findViewById(R.id.tv_name);

        }
    }

    /**
     * Holder for code 6, like PicStyleViewHolder1 but with no summary view.
     */
    class PicStyleViewHolder2 extends RecyclerView.ViewHolder {
        ImageView news_img1;  //图集图标1
        ImageView news_img2;  //图集图标2
        ImageView news_img3;  //图集图标3

        TextView news_title; //新闻标题
        BaseTextView news_subscript; //新闻角标
        TextView tv_channelName;  //栏目名字
        TextView tv_readNum;  //新闻阅读数、评论数
        TextView tv_from;

        public PicStyleViewHolder2(View itemView) {
            super(itemView);
            news_img1 = (ImageView) itemView.findViewById(R.id.imgPictureList1Style2);
            news_img2 = (ImageView) itemView.findViewById(R.id.imgPictureList2Style2);
            news_img3 = (ImageView) itemView.findViewById(R.id.imgPictureList3Style2);
            news_title = (TextView) itemView.findViewById(R.id.txtPictureTitleStyle2);
            news_subscript = (BaseTextView) itemView.findViewById(R.id.txtPictureSubscriptStyle2);
            tv_channelName = (TextView) itemView.findViewById(R.id.txtypeStyle6);
            tv_readNum = (TextView) itemView.findViewById(R.id.txtPictureReviewStyle2);
            tv_from = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Holder for code 12, built from item_picture_style3, with three pictures placed left-top,
     * left-bottom and right.
     */
    class PicStyleViewHolder3 extends RecyclerView.ViewHolder {
        ImageView iv_left_top;  //图集图标1
        ImageView iv_left_bottom;  //图集图标2
        ImageView iv_right;  //图集图标3

        TextView tv_title; //新闻标题
        BaseTextView tv_sub; //新闻角标
        TextView tv_channelName;  //栏目名字
        TextView tv_readNum;  //新闻阅读数、评论数
        TextView tv_from;

        public PicStyleViewHolder3(View itemView) {
            super(itemView);
            iv_left_top = (ImageView) itemView.findViewById(R.id.iv_left_top);
            iv_left_bottom = (ImageView) itemView.findViewById(R.id.iv_left_bottom);
            iv_right = (ImageView) itemView.findViewById(R.id.iv_right);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_sub = (BaseTextView) itemView.findViewById(R.id.tv_sub);
            tv_channelName = (TextView) itemView.findViewById(R.id.tv_channelName);
            tv_readNum = (TextView) itemView.findViewById(R.id.tv_readNum);
            tv_from = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Holder for code 13, built from item_picture_style5. Binding fills iv_left first, then
     * iv_right_top and iv_right_bottom.
     */
    class PicStyleViewHolder4 extends RecyclerView.ViewHolder {
        ImageView iv_right_top;  //图集图标2
        ImageView iv_right_bottom;  //图集图标3
        ImageView iv_left;  //图集图标1

        TextView tv_title; //新闻标题
        BaseTextView tv_sub; //新闻角标
        TextView tv_channelName;  //栏目名字
        TextView tv_readNum;  //新闻阅读数、评论数
        TextView tv_from;

        public PicStyleViewHolder4(View itemView) {
            super(itemView);
            iv_right_top = (ImageView) itemView.findViewById(R.id.iv_right_top);
            iv_right_bottom = (ImageView) itemView.findViewById(R.id.iv_right_bottom);
            iv_left = (ImageView) itemView.findViewById(R.id.iv_left);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_sub = (BaseTextView) itemView.findViewById(R.id.tv_sub);
            tv_channelName = (TextView) itemView.findViewById(R.id.tv_channelName);
            tv_readNum = (TextView) itemView.findViewById(R.id.tv_readNum);
            tv_from = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Holder for code 14, built from item_picture_style4, with two pictures.
     */
    class PicStyleViewHolder5 extends RecyclerView.ViewHolder {
        ImageView iv_right;  //图集图标2
        ImageView iv_left;  //图集图标1

        TextView tv_title; //新闻标题
        BaseTextView tv_sub; //新闻角标
        TextView tv_channelName;  //栏目名字
        TextView tv_readNum;  //新闻阅读数、评论数
        TextView tv_from;

        public PicStyleViewHolder5(View itemView) {
            super(itemView);
            iv_right = (ImageView) itemView.findViewById(R.id.iv_right);
            iv_left = (ImageView) itemView.findViewById(R.id.iv_left);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_sub = (BaseTextView) itemView.findViewById(R.id.tv_sub);
            tv_channelName = (TextView) itemView.findViewById(R.id.tv_channelName);
            tv_readNum = (TextView) itemView.findViewById(R.id.tv_readNum);
            tv_from = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Holder for code 16. tv_read is looked up by R.id.tv_readNum, the same id the picture holders
     * use.
     */
    class ZhengWuHodler extends RecyclerView.ViewHolder {
        ImageView iv_logo;  //图标

        TextView tv_title; //新闻标题
        BaseTextView tv_sub; //新闻角标
        TextView tv_channelName;  //栏目名字
        TextView tv_read;  //新闻阅读数、评论数
        TextView tv_from;

        public ZhengWuHodler(View itemView) {
            super(itemView);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_sub = (BaseTextView) itemView.findViewById(R.id.tv_sub);
            tv_channelName = (TextView) itemView.findViewById(R.id.tv_channelName);
            tv_read = (TextView) itemView.findViewById(R.id.tv_readNum);
            tv_from = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }


//   Banner样式viewholder

//     2 带图带标题带摘要

    class BannerStyle2ViewHolder extends RecyclerView.ViewHolder {
        ImageView news_img;  //图片
        TextView news_title; //新闻标题
        TextView news_summary; //新闻摘要
        BaseTextView news_subscript; //角标
        TextView tv_channelName;  //栏目名字
        TextView tv_readNum;  //新闻阅读数、评论数
        ImageView imgPlay; //播放按钮
        TextView tv_from;

        /**
         * Holder for code 7. imgPlay is shown only when the resource flag is "3".
         */
        public BannerStyle2ViewHolder(View itemView) {
            super(itemView);
            news_img = (ImageView) itemView.findViewById(R.id.imgBanner);
            news_title = (TextView) itemView.findViewById(R.id.tvTitle);
            news_summary = (TextView) itemView.findViewById(R.id.txtSummary);
            news_subscript = (BaseTextView) itemView.findViewById(R.id.tvSubscript);
            tv_channelName = (TextView) itemView.findViewById(R.id.txtypeStyle7);
            tv_readNum = (TextView) itemView.findViewById(R.id.tvReply);
            imgPlay = (ImageView) itemView.findViewById(R.id.img_play);
            tv_from = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    //1 带图带标题无摘要
    class BannerStyle1ViewHolder extends RecyclerView.ViewHolder {
        ImageView news_img;  //图片
        TextView news_title; //新闻标题
        BaseTextView news_subscript; //角标
        TextView tv_channelName;  //栏目名字
        TextView tv_readNum;  //新闻阅读数、评论数
        TextView tv_from;

        /**
         * Holder for code 8. It shares ids with the code 7 banner, except for the channel name
         * view.
         */
        public BannerStyle1ViewHolder(View itemView) {
            super(itemView);
            news_img = (ImageView) itemView.findViewById(R.id.imgBanner);
            news_title = (TextView) itemView.findViewById(R.id.tvTitle);
            news_subscript = (BaseTextView) itemView.findViewById(R.id.tvSubscript);
            tv_channelName = (TextView) itemView.findViewById(R.id.txtypeStyle8);
            tv_readNum = (TextView) itemView.findViewById(R.id.tvReply);
            tv_from = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Callback for taps on news rows, given the row view and the index in mData at the time the
     * row was bound. Group and vote rows never call it.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }


}
