/*
 * Lets the user edit their subscribed news channels in two grids: mGridView shows the selected
 * channels in channelBeans, and lv shows the other available channels in moreChannels. onCreate
 * opens the ORMLite DAOs, builds the views and calls getDataBase. getDataBase loads the stored
 * user channels for API.STID and fills moreChannels from the stored parent channels. Tapping an
 * item moves it between the two lists and between the user and more-channel tables. Grid rebuilds,
 * retries and toasts all go through the message codes of handler on the main thread. The back
 * button writes the selected grid's order back to the user table before leaving.
 */
package com.evnedor.newslib3.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.api.NewsAPI;
import com.evnedor.base.application.MyApplication;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.UserChannelModel;
import com.evnedor.base.utils.Assistant;
import com.evnedor.base.view.DragGridView;
import com.evnedor.base.view.MyGridView;
import com.evnedor.newslib3.R;
import com.evnedor.newslib3.adapter.ListViewAdapter;
import com.evnedor.newslib3.adapter.TitltAdapter;
import com.evnedor.newslib3.api.NewListAPI;
import com.evnedor.newslib3.model.MoreChannelModel;
import com.evnedor.newslib3.model.NewsChannelModel;
import com.evnedor.newslib3.model.ParentChannelModel;
import com.evnedor.newslib3.service.ADHttpService;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.List;

public class PinDaoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Caps the server refreshes that case 77 may start when no user channel is stored; retryTime
     * counts those already started by this activity instance.
     */
    private static final int MAX_RETRY_TIME = 1;
    public static boolean isSelectType = false;
    private TitltAdapter adapter;
    private ListViewAdapter moreAdapter;

    private NewsChannelModel bean;
    private List<UserChannelModel> channelBeans;
    private DataBaseHelper databaseHelper;
    private MyGridView lv;
    private DragGridView mGridView;
    /**
     * DAOs over the local channel tables, opened in onCreate before any listener or getDataBase
     * can use them.
     */
    RuntimeExceptionDao<MoreChannelModel, String> more_channe;
    RuntimeExceptionDao<NewsChannelModel, String> new_channe;
    RuntimeExceptionDao<ParentChannelModel, String> parent_channe;
    // 更多频道需要的数据
    private List<MoreChannelModel> moreChannels = new ArrayList<MoreChannelModel>();
    private TextView title_bar;
    // 网路请求的数据集合
    private List<NewsChannelModel> fuwuqi_data = new ArrayList<NewsChannelModel>();

    RuntimeExceptionDao<UserChannelModel, String> user_channe;
    private int retryTime = 0;


    /**
     * 从父频道中去掉已选频道，其余放入更多频道
     * @param selectList 用户已选频道集合
     */
    private void handleUnSelectList(List<UserChannelModel> selectList) {

        // Matching is by ID. After a removal, both the bound j and the index i step back, so the
        // element that shifted into slot i is checked too. For example, parent IDs [A,B,B] with B
        // selected: the B at index 1 is removed, giving [A,B]; i returns to 1 and the second B is
        // removed, leaving [A].
        final List<ParentChannelModel> parents = parent_channe.queryForEq("StID", API.STID);// 所有父频道
        if (null != parents && 0 != parents.size()) {
            for (UserChannelModel u : selectList) {
                int j = parents.size();
                for (int i = 0; i < j; i++) {
                    if (u.getID().equals(parents.get(i).getID())) {
                        parents.remove(i);
                        j--;
                        i--;
                    }
                }
            }
            int size = parents.size();
            // When every parent is already selected, or no parent is stored for this StID,
            // moreChannels keeps whatever it held before.
            if (size > 0) {
                moreChannels.clear();
                for (int i = 0; i < size; i++) {
                    ParentChannelModel model = parents.get(i);
                    MoreChannelModel m = new MoreChannelModel();
                    m.setChannelName(model.getChannelName());
                    m.setID(model.getID());
                    m.setImageUrl(model.getImageUrl());
                    m.setIsAd(model.getIsAd());
                    m.setIsTopic(model.getIsTopic());
                    m.setIsDel(model.getIsDel());
                    m.setIsShowHome(model.getIsShowHome());
                    m.setShowOrder(model.getShowOrder());
                    m.setIsHtml(model.getIsHtml());
                    m.setChannelUrl(model.getChannelUrl());
                    m.setBigFont(model.getBigFont());
                    moreChannels.add(m);
                }
                moreAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks ADHttpService for the top-level channel list (parentID "0") of this StID. It passes a
     * Messenger on handler, so the reply arrives later as one of handler's message codes rather
     * than as a return value.
     */
    public void channalUpdate(){
        String url = API.COMMON_URL + "interface/NewsChannelAPI.ashx?action=GetNewsChannelList";
        Intent intent = new Intent(PinDaoActivity.this, ADHttpService.class);
        intent.putExtra("api", NewListAPI.REFRESH_HOME_CHANAL);
        intent.putExtra(NewListAPI.REFRESH_HOME_CHANAL_MESSAGE, new Messenger(handler));
        intent.putExtra("url", url);
        intent.putExtra("parentID", "0");
        intent.putExtra("StID", API.STID);
        MyApplication.context.startService(intent);
    }

    /**
     * Every UI change of this screen passes through here on the main thread. Codes 0 and 1 carry a
     * channel list, 3 reports a failure, 11 redraws both grids, 65 reloads from the database, 77
     * rebuilds the selected grid, and 2324 reports a channel that cannot be removed.
     */
    Handler handler = new Handler() {

        @SuppressWarnings("unchecked")
		@Override
        public void handleMessage(Message msg) {
            ArrayList<NewsChannelModel> listdata = null;
            switch (msg.what) {
                case 0:
                    listdata = new ArrayList<NewsChannelModel>();
                    // The bundle's "list" array holds the whole channel list as its first element,
                    // hence get(0) and the cast. That list replaces fuwuqi_data, and Eq rebuilds
                    // moreChannels from it.
                    listdata = (ArrayList<NewsChannelModel>) msg.getData().getParcelableArrayList("list").get(0);
                    fuwuqi_data.clear();
                    fuwuqi_data.addAll(listdata);
                    Eq();
                    moreAdapter.notifyDataSetChanged();
                    // Case 0 also expects a String in msg.obj, which is shown as a toast.
                    String result = (String) msg.obj;
                    Toast.makeText(PinDaoActivity.this, result, Toast.LENGTH_SHORT)
                            .show();
                    break;
                case 1:
                    listdata = new ArrayList<NewsChannelModel>();
                    listdata = (ArrayList<NewsChannelModel>) msg.getData().getParcelableArrayList("list").get(0);
                    fuwuqi_data.clear();
                    fuwuqi_data.addAll(listdata);
                    Eq();
                    // Case 1 binds a fresh adapter over the same moreChannels list to lv, instead
                    // of only notifying the old adapter.
                    moreAdapter = new ListViewAdapter( PinDaoActivity.this,  moreChannels);
                    lv.setAdapter(moreAdapter);
                    moreAdapter.notifyDataSetChanged();

                    break;
                case 3:
                    Toast.makeText(PinDaoActivity.this, "获取数据失败",
                            Toast.LENGTH_SHORT).show();
                    break;
                case 11:
                    moreAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    break;
                case 65:
                    getDataBase();
                    break;
                case 77:

                    // With nothing selected, the grid is left without an adapter and at most
                    // MAX_RETRY_TIME server refreshes are started. The back button treats the null
                    // adapter as still loading.
                    if (channelBeans.size() == 0) {

                        if (retryTime < MAX_RETRY_TIME)
                        	{	channalUpdate();retryTime++;}
                    } else {

                        // A new TitltAdapter is made on each 77, so the grid shows channelBeans in
                        // its current order, including items just added from the more grid.
                        adapter = new TitltAdapter(PinDaoActivity.this, channelBeans);
                        mGridView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    break;
                case 2324:
                    Toast.makeText(PinDaoActivity.this, "该频道不能取消",
                            Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Reply target of getlanmu2: any message that arrives reloads the screen from the database,
     * and the message content itself is not read.
     */
    private Handler reloadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            getDataBase();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAOs must exist before initView wires listeners that use them and before getDataBase
        // queries them.
        databaseHelper = getHelper();
        new_channe = databaseHelper.getMode(NewsChannelModel.class);
        user_channe = databaseHelper.getMode(UserChannelModel.class);
        more_channe = databaseHelper.getMode(MoreChannelModel.class);
        parent_channe = databaseHelper.getMode(ParentChannelModel.class);

        initView();

        getDataBase();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.pindao_main;
    }

    /**
     * Requests the child channels of Assistant.NEWS_PARENTER for this StID; reloadHandler decides
     * what happens when the reply comes.
     */
    public void getlanmu2() {
        String url = API.COMMON_URL + "interface/NewsChannelAPI.ashx?action=GetNewsChannelList";

        String stID = API.STID; // 机构id
        String parentID = Assistant.NEWS_PARENTER; // 父频道id
        String sign = API.sign; // 密匙
        get_news_lanmu(this, url, stID,parentID,sign, new Messenger(reloadHandler));

    }

    //获取子频道数据
    public void get_news_lanmu(Context context, String url, String stID,
                               String parentID, String sign, Messenger messenger) {

        // Every argument travels as an Intent extra to ADHttpService under api code 1, with the
        // messenger stored under NewsAPI.NEW_LANMU_MESSAGE; results come back only through that
        // messenger.
        Intent intent = new Intent(context, ADHttpService.class);

        intent.putExtra("api", 1);

        intent.putExtra(NewsAPI.NEW_LANMU_MESSAGE, messenger);

        intent.putExtra("url", url);
        intent.putExtra("stID", stID);
        intent.putExtra("parentID", parentID);
        intent.putExtra("sign", sign);
        context.startService(intent);
    }

    // 用服务器数据中未选的频道填充更多频道
    public void Eq(){
        // Unlike handleUnSelectList, a server channel counts as selected when its channel name
        // equals a selected one, not its ID. For example, selected names [Sports] and server names
        // [Sports, Tech] leave moreChannels as [Tech]. moreChannels is cleared first, so
        // afterwards it holds only server channels; the caller notifies the adapter.
        List<String> cnameList = new ArrayList<>();
        for (UserChannelModel cb : channelBeans) {
            cnameList.add(cb.getChannelName());
        }

        moreChannels.clear();
        for (int i = 0; i < fuwuqi_data.size(); i++) {

            if (!cnameList.contains(fuwuqi_data.get(i).getChannelName())
                    ) {

                NewsChannelModel model = fuwuqi_data.get(i);
                MoreChannelModel m = new MoreChannelModel();
                m.setChannelName(model.getChannelName());
                m.setID(model.getID());
                m.setImageUrl(model.getImageUrl());
                m.setIsAd(model.getIsAd());
                m.setIsTopic(model.getIsTopic());
                m.setIsDel(model.getIsDel());
                m.setIsShowHome(model.getIsShowHome());
                m.setShowOrder(model.getShowOrder());
                m.setIsHtml(model.getIsHtml());
                m.setChannelUrl(model.getChannelUrl());
                m.setEnChName(model.getEnChName());
                m.setBigFont(model.getBigFont());
                moreChannels.add(m);
            }
            Log.i("sdfsdf", "" + moreChannels.size());
        }
    }

    private void getDataBase() {

        // Only rows saved for the current API.STID are shown. Channels whose IsDel is exactly
        // "True", which onItemClick refuses to remove, are placed first, then the rest, each group
        // in query order. For example, rows X(False), Y(True), Z(null) become [Y, X, Z].
        List<UserChannelModel> selectByStID = user_channe.queryForEq("StID",API.STID);
        List<UserChannelModel> selectIsDel = new ArrayList<UserChannelModel>();
        List<UserChannelModel> selectNoDel = new ArrayList<UserChannelModel>();
        for (UserChannelModel userChannelModel : selectByStID) {
            String isDel = userChannelModel.getIsDel();
            if ("True".equals(isDel)) {
                selectIsDel.add(userChannelModel);
            } else {
                selectNoDel.add(userChannelModel);
            }

        }
        if (selectIsDel != null && selectNoDel != null) {
            channelBeans.clear();

            for (UserChannelModel b : selectIsDel) {
                channelBeans.add(b);
            }

            for (UserChannelModel b : selectNoDel) {
                channelBeans.add(b);
            }
            // 77 is queued rather than handled at once. getDataBase runs on the main thread, so
            // handleUnSelectList below fills moreChannels before the grid is rebuilt.
            handler.sendEmptyMessage(77);

        } else {
            channelBeans.clear();
            handler.sendEmptyMessage(77);
        }
        //显示已选频道 那些，在更多频道还需要筛选一次
        if (channelBeans.size() > 0) {

            handleUnSelectList(channelBeans);
        }
    }

    // 联网请求频道数据
    private void getData() {
        String url = API.COMMON_URL + "interface/NewsChannelAPI.ashx?action=GetNewsChannelList";

        String stID = API.STID; // 机构id
        String parentID = Assistant.NEWS_PARENTER; // 父频道id
        String sign = API.sign; // 密匙
        // This is the same request as getlanmu2, but the reply goes to handler instead of
        // reloadHandler.
        get_news_lanmu(this, url, stID, parentID, sign, new Messenger(handler));
    }

    /**
     * 初始化控件
     */
    private void initView() {

        // Sets up the title bar, wires the back button, then binds both grids. channelBeans is
        // created in here, so getDataBase has to run after initView.
        title_bar = (TextView) findViewById(R.id.titlebar_title);
        title_bar.setText("订阅频道");

        TextView back = (TextView) findViewById(R.id.titl_back);
        RelativeLayout rela_back = (RelativeLayout) findViewById(R.id.rela_titl_back);
        back.setVisibility(View.VISIBLE);

        rela_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A null adapter means case 77 has not yet bound the selected grid.
                if (adapter != null) {
                    // The list to save is read from the adapter the grid shows, in its order.
                    int count = adapter.getCount();
                    ArrayList<UserChannelModel> tem = new ArrayList<>();

                    for (int i = 0; i < count; i++) {
                        UserChannelModel item = adapter.getItem(i);
                        tem.add(item);
                    }


                    // Deleting every stored row first and then creating each again re-inserts the
                    // selection in the grid's order. An ID that appears twice is deleted once and
                    // created once.
                    for (UserChannelModel u : tem) {
                        if (user_channe.idExists(u.getID())) {
                            user_channe.delete(u);
                        }

                    }
                    for (UserChannelModel u : tem) {
                        if (!user_channe.idExists(u.getID())) {
                            // StID is set before saving so each row matches the StID filter in
                            // getDataBase.
                            u.setStID(API.STID);
                            user_channe.create(u);
                        }

                    }
                    try {

                        //意图来源
                        String strType = getIntent().getStringExtra("other");

                        // "index" sends the user home through an implicit intent with action
                        // basePackage + "home" and the CHI extra, while "other" returns result
                        // code 20 to the caller. Without an "other" extra, strType is null, equals
                        // throws, and the catch still finishes the activity.
                        if (strType.equals("index")) {// 来自主页

                            Intent intent = new Intent();
                            intent.setAction(basePackage + "home");
                            intent.putExtra("CHI", "CHI");
                            startActivity(intent);

                        } else if (strType.equals("other"))
                        {
                            PinDaoActivity.this.setResult(20, null);
                        }

                    	finish();
                    } catch (Exception e) {
                        finish();
                    }

                } else {
                    Toast.makeText(PinDaoActivity.this, "数据加载中请稍后",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        // 已选频道
        channelBeans = new ArrayList<UserChannelModel>();
        mGridView = (DragGridView) findViewById(R.id.mGridView);
        // 更多频道
        lv = (MyGridView) findViewById(R.id.listView);

        moreAdapter = new ListViewAdapter(PinDaoActivity.this, moreChannels);
        lv.setAdapter(moreAdapter);

        // A transparent selector and cache colour hint keep the grids from drawing the default tap
        // highlight and scroll background.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        lv.setCacheColorHint(Color.TRANSPARENT);
        // Taps on the selected grid are handled by this activity's onItemClick.
        mGridView.setOnItemClickListener(this);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                String channelName = moreChannels.get(position).getChannelName();
                String channelId = moreChannels.get(position).getID() + "";
                String isAd = moreChannels.get(position).getIsAd();
                Log.i("======================", channelId);
                // The tapped more-channel is copied field by field into a UserChannelModel tagged
                // with the current StID. It is stored in the user table unless its ID is already
                // there, and removed by ID from the more table.
                UserChannelModel u = new UserChannelModel();
                MoreChannelModel m = moreChannels.get(position);
                u.setChannelName(m.getChannelName());
                u.setID(m.getID());
                u.setImageUrl(m.getImageUrl());
                u.setIsAd(m.getIsAd());
                u.setIsShowHome(m.getIsShowHome());
                u.setIsTopic(m.getIsTopic());
                u.setIsDel(m.getIsDel());
                u.setShowOrder(m.getShowOrder());
                u.setIsHtml(m.getIsHtml());
                u.setChannelUrl(m.getChannelUrl());
                u.setEnChName(m.getEnChName());
                u.setBigFont(m.getBigFont());

                u.setStID(API.STID);
                if (user_channe.isTableExists()) {
                    if (!user_channe.idExists(u.getID())) {
                        user_channe.create(u);
                    }

                }

                if (more_channe.isTableExists()) {
                    if (more_channe.idExists(u.getID())) {
                        more_channe.deleteById(u.getID());
                    }

                }

                channelBeans.add(u);//显示添加的数据
                moreChannels.remove(position);//从更多频道中移除
                moreAdapter.notifyDataSetChanged();
                handler.sendEmptyMessage(77);//刷新已选频道

            }
        });

    }

	/**
	 * 我的频道编辑 更新视图 GridView点击事件
	 *
	 */
    @SuppressLint("ResourceAsColor")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The tapped channel may be removed only if its ID is stored in the user table and that
        // stored row's IsDel is not "True"; otherwise 2324 shows the cannot-cancel toast. The
        // stored row, not the in-memory item, supplies the fields copied into the new
        // MoreChannelModel.
        String channelName = channelBeans.get(position).getChannelName();
        UserChannelModel select = null;
        if (channelBeans.get(position) != null && channelBeans.get(position).getID() != null) {
            if (user_channe.isTableExists()) {
                if (user_channe.idExists(channelBeans.get(position).getID())) {
                    select = user_channe.queryForId(channelBeans.get(position).getID());
                }

            }
        }


        if (select == null) {
            handler.sendEmptyMessage(2324);
        } else if ("True".equals(select.getIsDel())) {
            handler.sendEmptyMessage(2324);

        } else {
            if (user_channe.isTableExists()) {
                if (user_channe.idExists(channelBeans.get(position).getID())) {
                    user_channe.delete((channelBeans.get(position)));
                }

            }

            // The channel leaves channelBeans and is appended at the end of moreChannels.
            channelBeans.remove(position);
            MoreChannelModel info = new MoreChannelModel();
            info.setChannelName(select.getChannelName());
            info.setID(select.getID());
            info.setIsShowHome(select.getIsShowHome());
            info.setIsTopic(select.getIsTopic());
            info.setImageUrl(select.getImageUrl());
            info.setIsAd(select.getIsAd());
            info.setShowOrder(select.getShowOrder());
            info.setIsDel(select.getIsDel());
            info.setIsHtml(select.getIsHtml());
            info.setChannelUrl(select.getChannelUrl());
            info.setEnChName(select.getEnChName());
            info.setBigFont(select.getBigFont());
            if (user_channe.isTableExists()) {
                if (user_channe.idExists(select.getID())) {
                    user_channe.deleteById(select.getID());
                }

            }
            // The channel is created in the more table only when its ID is not already there, so
            // repeated moves never store it twice.
            if (more_channe.isTableExists())
            {
                if(!more_channe.idExists(select.getID()))
                {
                	more_channe.create(info);
                }
            }
            moreChannels.add(info);

            // 11 redraws both grids with the lists as changed above.
            handler.sendEmptyMessage(11);
        }

    }

}
