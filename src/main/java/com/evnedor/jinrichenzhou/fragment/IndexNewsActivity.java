/*
 * Builds one NewsActivity page per stored channel and keeps the pages and their tab titles in two
 * parallel lists, which addSub clears and refills before telling News_Lanmu_Adapter to redraw.
 * When the store holds no channels, addSub starts ADHttpService with a Messenger on the handler,
 * and the handler's reply calls addSub again to re-read the store. A child-fragment lifecycle
 * callback hooks each page's list so that its scroll state flows through scrolled() to the
 * EventBus. onActivityResult routes answers from the channel editor, the county picker and other
 * screens back into addSub or a page refresh.
 */
package com.evnedor.jinrichenzhou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evnedor.base.activity.BaseFragment;
import com.evnedor.base.api.API;
import com.evnedor.base.event.MessageEvent;
import com.evnedor.base.model.HotArea;
import com.evnedor.base.model.UserChannelModel;
import com.evnedor.jinrichenzhou.R;
import com.evnedor.jinrichenzhou.activity.CityHotImgActivity;
import com.evnedor.jinrichenzhou.adapter.News_Lanmu_Adapter;
import com.evnedor.jinrichenzhou.api.HomeChannalFlagsUtil;
import com.evnedor.jinrichenzhou.utils.QuXianUtils;
import com.evnedor.newslib3.activity.NewsActivity;
import com.evnedor.newslib3.activity.PinDaoActivity;
import com.evnedor.newslib3.api.NewListAPI;
import com.evnedor.newslib3.service.ADHttpService;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab 0 "首页": the user's subscribed channels (fixed ones first) as tabs, each page the
 * channel's news list. With no subscribed channels yet the server's home channels are fetched
 * and stored first. A button opens the channel editor, the county label the county picker; a
 * county channel (type QU_XIAN) lists the picked county. Posts 1002 with 1/0 as the list leaves
 * or reaches its top, and scrolls back to the top on 1001.
 */
public class IndexNewsActivity extends BaseFragment {
    /**
     * Request code for the channel editor; onActivityResult rebuilds the tabs on any answer to it.
     */
    static final int REQUEST_CHANNELS = 1;
    /**
     * Request code for the county picker; only an OK answer that carries a "hotArea" extra changes
     * anything.
     */
    static final int REQUEST_AREA = 2;

    private TabLayout tabs;
    private ViewPager pager;
    private TextView mAreaTv;
    private News_Lanmu_Adapter adapter;
    /**
     * Page i is drawn under tab i, with its title at names index i.
     */
    private final List<Fragment> pages = new ArrayList<Fragment>();
    /**
     * Filled in step with pages by addSub: entry i holds the "id" and "name" of page i's channel.
     */
    private final List<Map<String, String>> names = new ArrayList<Map<String, String>>();
    /**
     * Set before the service is started and never reset here, so each fragment instance asks the
     * server for home channels at most once, even if the reply still leaves the store empty.
     */
    private boolean askedServer;
    /**
     * The last top-or-not state posted; it starts false, so the first post happens only once the
     * list leaves its top.
     */
    private boolean scrolledOff;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply carrying REFRESH_HOME_CHANAL re-reads the store; because askedServer is
            // already true, a still-empty store ends there rather than starting another request.
            if (msg.what == NewListAPI.REFRESH_HOME_CHANAL) {
                addSub();
            } else if (getActivity() != null) {
                Toast.makeText(getActivity(), "获取频道失败", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_news, container, false);
        tabs = (TabLayout) view.findViewById(R.id.index_tabs);
        pager = (ViewPager) view.findViewById(R.id.index_pager);
        mAreaTv = (TextView) view.findViewById(R.id.mAreaTv);
        adapter = new News_Lanmu_Adapter(getChildFragmentManager(), pages, names);
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
        // The label starts with QuXianUtils' title, and onActivityResult replaces it with the
        // picked county's title.
        mAreaTv.setText(QuXianUtils.getShiXianTitle());
        mAreaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CityHotImgActivity.class);
                // The picker gets the ID that QuXianUtils maps from the label's current text, so
                // it opens on whatever county is shown.
                intent.putExtra("CityID", QuXianUtils.getShiXianID(mAreaTv.getText().toString()));
                startActivityForResult(intent, REQUEST_AREA);
            }
        });
        view.findViewById(R.id.mPinDaoIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PinDaoActivity.class);
                intent.putExtra("other", "index");
                startActivityForResult(intent, REQUEST_CHANNELS);
            }
        });
        // Only direct children of the child fragment manager are hooked (the false argument), and
        // only when their root view is itself a RecyclerView, as a NewsActivity page's is.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (v instanceof RecyclerView)
                    ((RecyclerView) v).addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView list, int dx, int dy) {
                            // canScrollVertically(-1) is true while there is room to scroll up,
                            // meaning the list has left its top.
                            scrolled(list.canScrollVertically(-1));
                        }
                    });
            }
        }, false);
        // Runs after the adapter is set, so the notify at the end of addSub reaches it.
        addSub();
        return view;
    }

    /** Rebuilds the tabs from the stored subscribed channels, asking the server once when none. */
    public void addSub() {
        List<UserChannelModel> channels = channels();
        // With no channels, the old pages stay in place and only the one-time server request is
        // made.
        if (channels.isEmpty()) {
            if (!askedServer && getActivity() != null) {
                askedServer = true;
                Intent intent = new Intent(getActivity(), ADHttpService.class);
                intent.putExtra("api", NewListAPI.REFRESH_HOME_CHANAL);
                intent.putExtra(NewListAPI.REFRESH_HOME_CHANAL_MESSAGE, new Messenger(handler));
                intent.putExtra("url", API.COMMON_URL + "interface/NewsChannelAPI.ashx?action=GetNewsChannelList");
                intent.putExtra("parentID", "0");
                intent.putExtra("StID", API.STID);
                getActivity().startService(intent);
            }
            return;
        }
        pages.clear();
        names.clear();
        for (UserChannelModel channel : channels) {
            // For a county channel, the page's ID comes from QuXianUtils by channel name rather
            // than from the stored channel ID.
            String id = HomeChannalFlagsUtil.QU_XIAN.equals(channel.getType())
                    ? QuXianUtils.getShiXianID(channel.getChannelName()) : channel.getID();
            NewsActivity page = new NewsActivity();
            page.setLanmuID(id);
            // The page has no view yet, so NewsActivity queues this first-page request until its
            // list is made.
            page.refresh(NewsActivity.REFRESH);
            pages.add(page);
            Map<String, String> name = new HashMap<String, String>();
            name.put("id", id);
            name.put("name", channel.getChannelName());
            names.add(name);
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /** This site's subscribed channels: the fixed ones (IsDel "True") first, each group in stored order. */
    private List<UserChannelModel> channels() {
        List<UserChannelModel> fixed = new ArrayList<UserChannelModel>();
        List<UserChannelModel> others = new ArrayList<UserChannelModel>();
        // Example: stored [A IsDel "False", B "True", C "False"] gives [B, A, C].
        for (UserChannelModel channel : getHelper().getMode(UserChannelModel.class).queryForEq("StID", API.STID))
            ("True".equals(channel.getIsDel()) ? fixed : others).add(channel);
        fixed.addAll(others);
        return fixed;
    }

    /**
     * The editor's answer, whatever its code, reloads the tabs; a picked county shows in the label
     * and reloads them; any other success (a report published from the home screen) reloads the
     * shown page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHANNELS) {
            addSub();
        } else if (requestCode == REQUEST_AREA) {
            // A cancelled pick or a missing extra leaves the label and tabs as they were.
            if (resultCode == Activity.RESULT_OK && data != null && data.getSerializableExtra("hotArea") != null) {
                mAreaTv.setText(((HotArea) data.getSerializableExtra("hotArea")).getAreaTitle());
                addSub();
            }
        } else if (resultCode == Activity.RESULT_OK && pager != null && pager.getCurrentItem() < pages.size()) {
            ((NewsActivity) pages.get(pager.getCurrentItem())).refresh(NewsActivity.REFRESH);
        }
    }

    /** 1001: back to the top of the shown list. */
    @Override
    protected void handleMessageEventWithFlag(int flag) {
        if (flag == 1001 && pager != null && pager.getCurrentItem() < pages.size()) {
            View list = pages.get(pager.getCurrentItem()).getView();
            if (list instanceof RecyclerView)
                ((RecyclerView) list).scrollToPosition(0);
            // Posts 0 at once instead of waiting on a scroll callback from the jump.
            scrolled(false);
        }
    }

    /** Tells the home screen when the list leaves (1) or reaches (0) its top. */
    private void scrolled(boolean off) {
        // Only changes are posted: several scroll callbacks away from the top send a single 1, and
        // the next 0 goes out only once the top is reached again.
        if (off != scrolledOff) {
            scrolledOff = off;
            EventBus.getDefault().post(new MessageEvent(1002, off ? 1 : 0));
        }
    }
}
