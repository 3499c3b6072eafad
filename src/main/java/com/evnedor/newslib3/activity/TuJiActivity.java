/*
 * Shows a photo set in a ViewPager with a page counter, title, caption and left and right arrows.
 * Photos normally arrive in the "tuji" Intent extra with a start index in "current". When none
 * arrive but an "ID" extra does, the set is fetched through ADHttpService, and handler builds the
 * screen once the reply comes. tuji_list and items are parallel lists; fillItems rebuilds items,
 * one picture path per photo, whenever tuji_list changes. initView runs only with a non-empty
 * tuji_list, and current then follows the pager for the arrows and texts.
 */
package com.evnedor.newslib3.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnedor.base.activity.BaseActivity;
import com.evnedor.base.api.API;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.model.Photos;
import com.evnedor.base.utils.ChooseLanmu;
import com.evnedor.newslib3.R;
import com.evnedor.newslib3.adapter.PhotoViewAdapter;
import com.evnedor.newslib3.api.NewListAPI;
import com.evnedor.newslib3.service.ADHttpService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图集
 *
 */
public class TuJiActivity extends BaseActivity {
    private ImageButton btn_back;
    /**
     * 当前图片序号
     */
    private int current;

    /**
     * 图片地址
     */
    private List<String> items;
    private ViewPager mViewPager;

    /**
     * 图片描述
     */
    private TextView text_content1;

    private ImageView icon_left;

    private ImageView icon_right;

    /**
     * 相册名称或图片标题
     */
    private TextView txt_count1;
    /**
     * 当前页数/总页数
     */
    private TextView txt_count;
    private TextView txt_title;

    /**
     * 图集
     */
    private List<Photos> tuji_list = new ArrayList<Photos>();
    private boolean isFirst = true;
    /**
     * 相册名称
     */
    private String type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getIntentData();
        if (tuji_list.isEmpty() && getIntent().hasExtra("ID")) {
            // A push names the photo set by its ID alone: its pictures come from the server.
            String id = getIntent().getStringExtra("ID");
            requestData(this, API.COMMON_URL + "interface/NewsAPI.ashx?action=GetNewsDetail&ID="
                            + Uri.encode(id == null ? "" : id), new Messenger(handler),
                    NewListAPI.GET_CHANNEL, NewListAPI.GET_CHANNEL_MESSENGER, ADHttpService.class);
            return;
        }
        // With neither photos nor an ID, the views are never set up.
        if (!tuji_list.isEmpty())
            initView();
    }

    private final Handler handler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // Only a successful list reply is used. The first NewsListModel in it is the requested
            // item: its photos replace tuji_list, and its title becomes the album name unless the
            // Intent supplied a type.
            if (msg.what != ADHttpService.LIST_OK)
                return;
            ArrayList<NewsListModel> found = (ArrayList<NewsListModel>) msg.getData()
                    .getParcelableArrayList("list").get(0);
            if (found.isEmpty())
                return;
            tuji_list = ChooseLanmu.photosOf(found.get(0));
            if (type == null)
                type = found.get(0).getTitle();
            fillItems();
            if (!tuji_list.isEmpty())
                initView();
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.tujitext;
    }

    private void getIntentData() {

        // Without a "tuji" extra, the field keeps its empty list, so fillItems and the emptiness
        // check in onCreate work on an empty list.
        if (getIntent().hasExtra("tuji"))
            tuji_list = getIntent().getParcelableArrayListExtra("tuji");
        // current defaults to 0, the first photo.
        current = getIntent().getIntExtra("current", 0);
        if (getIntent().hasExtra("type"))
            type = getIntent().getStringExtra("type");
        fillItems();
    }

    private void fillItems() {
        // items keeps the same indexes as tuji_list, so items.size() is the photo count used by
        // the counter and the right arrow.
        String[] urls = new String[tuji_list.size()];
        for (int j = 0; j < tuji_list.size(); j++) {

            urls[j] = tuji_list.get(j).getPicturePath();

        }
        items = new ArrayList<String>();
        Collections.addAll(items, urls);

    }

    private void initView() {
        // A start past the last photo opens the last one.
        current = Math.min(current, tuji_list.size() - 1);

        text_content1 = (TextView) findViewById(R.id.text_content1);

        txt_count1 = (TextView) findViewById(R.id.txt_count1);
        txt_count = (TextView) findViewById(R.id.txt_count);
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        txt_title = (TextView) findViewById(R.id.txt_title);
        icon_left = (ImageView) findViewById(R.id.icon_left);
        icon_right = (ImageView) findViewById(R.id.icon_right);
        icon_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Each arrow changes current first and then moves the pager; the right arrow stops
                // at the last index and the left one at 0.
                if (current < items.size() - 1)
                    mViewPager.setCurrentItem(++current);

            }
        });

        icon_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (current > 0)
                    mViewPager.setCurrentItem(--current);

            }
        });

        PhotoViewAdapter pagerAdapter = new PhotoViewAdapter(tuji_list);

        mViewPager = (ViewPager) findViewById(R.id.viewer);

        // 设置加载页面的数量
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.setAdapter(pagerAdapter);

        // The page-change listener is added only after this call, so the texts for the starting
        // photo are set directly below instead of by the listener.
        mViewPager.setCurrentItem(current);

        // The counter is 1-based: index 3 of 4 photos shows "4/4".
        txt_count.setText(current + 1 + "/" + items.size());

        txt_title.setText("" + tuji_list.get(current).getPhotoTitle());
        // An empty or missing type falls back to the current photo's own title.
        if (type == null || type.equals("")) {
            txt_count1
                    .setText("" + tuji_list.get(current).getPhotoTitle());
        } else {

            txt_count1.setText(type);
        }
        // Descriptions are rendered as HTML markup, not plain text.
        text_content1.setText(Html.fromHtml("" + tuji_list.get(current).getPhotoDescription()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // The counter, the texts and current (which the arrows step from) follow the
                // pager's own position.
                current = mViewPager.getCurrentItem();

                txt_count.setText(mViewPager.getCurrentItem() + 1 + "/"
                        + items.size());
                txt_title
                        .setText(""
                                + tuji_list.get(
                                mViewPager.getCurrentItem())
                                .getPhotoTitle());

                if (type == null || type.equals("")) {
                    txt_count1
                            .setText(""
                                    + tuji_list
                                    .get(mViewPager
                                            .getCurrentItem())
                                    .getPhotoTitle());
                } else {

                    txt_count1.setText(type);
                }

                text_content1
                        .setText(Html.fromHtml(""
                                + tuji_list.get(
                                mViewPager.getCurrentItem())
                                .getPhotoDescription()));
            }
        });

        // The back button only closes this screen.
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }


}
