/*
 * Tests four list adapters against a bare Activity, giving each one models that Gson parses from
 * short JSON strings with unquoted keys and single quotes. RecyclerView adapters are attached to a
 * RecyclerView with a linear layout manager, and their bound rows are read through
 * NewsTesting.rows. Grid adapters are asked for cells directly with getView. The checks cover text
 * binding, image width and tap callbacks, the view type chosen from ResourceCSS and Summary,
 * subscript labels and colours, and reordering and hiding in the channel grid.
 */
package com.evnedor.newslib3.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.model.UserChannelModel;
import com.evnedor.base.utils.ColorCollects;
import com.evnedor.base.utils.DisplayMetricsTool;
import com.evnedor.newslib3.NewsTesting;
import com.evnedor.newslib3.R;
import com.evnedor.newslib3.model.GridDeptAdapter;
import com.evnedor.newslib3.model.NewsChannelModel;
import com.evnedor.newslib3.model.RelatedNewsModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsAdaptersTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static <T> List<T> parse(String json, TypeToken<List<T>> type) {
        // Passing the TypeToken's Type keeps the element class, so Gson builds model objects
        // rather than generic maps.
        return new Gson().fromJson(json, type.getType());
    }

    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        return list;
    }

    @Test
    public void relatedStripShowsTitlesInHalfScreenImagesAndReportsTaps() {
        List<RelatedNewsModel> items = parse("[{RelatedTitle:'甲'},{RelatedTitle:'乙'}]",
                new TypeToken<List<RelatedNewsModel>>() {});
        RelatedNewsAdapter adapter = new RelatedNewsAdapter(activity, items);
        // A one-element array lets the anonymous listener record the tapped position; -1 means no
        // tap has arrived.
        final int[] tapped = {-1};
        adapter.setOnItemClickLitener(new RelatedNewsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                tapped[0] = position;
            }
        });
        List<RecyclerView.ViewHolder> rows = NewsTesting.rows(list(adapter));
        assertEquals("乙", ((TextView) rows.get(1).itemView.findViewById(R.id.text_list_item)).getText());
        // The expected width is screen width less 50 dp converted to pixels, halved with integer
        // division, so an odd leftover pixel is dropped.
        int width = (DisplayMetricsTool.getWidth(activity) - DisplayMetricsTool.dip2px(activity, 50)) / 2;
        assertEquals(width, rows.get(1).itemView.findViewById(R.id.img_list_item).getLayoutParams().width);
        rows.get(1).itemView.performClick();
        assertEquals(1, tapped[0]);
    }

    @Test
    public void departmentGridShowsChannelNames() {
        List<NewsChannelModel> channels = parse("[{ChannelName:'教育局'},{ChannelName:'卫健委',ImageUrl:''}]",
                new TypeToken<List<NewsChannelModel>>() {});
        GridDeptAdapter adapter = new GridDeptAdapter(activity, channels);
        GridView grid = new GridView(activity);
        // Position 1 has an empty ImageUrl, and its cell must still bind the channel name.
        View cell = adapter.getView(1, null, grid);
        assertEquals("卫健委", ((TextView) cell.findViewById(R.id.tv_dept_name)).getText());
    }

    @Test
    public void viewTypeFollowsResourceCssAndSummary() {
        List<NewsListModel> items = parse("[{ID:'group',ResourceCSS:'6'},{ID:'1',ResourceCSS:'1'},"
                + "{ID:'2',ResourceCSS:'1',Summary:'s'},{ID:'3',ResourceCSS:'2',Summary:'s'},{ID:'4',ResourceCSS:'2'},"
                + "{ID:'5',ResourceCSS:'3',Summary:'s'},{ID:'6',ResourceCSS:'3'},{ID:'7',ResourceCSS:'4'},"
                + "{ID:'8',ResourceCSS:'5'},{ID:'9',ResourceCSS:'6'},{ID:'10',ResourceCSS:'7'},{ID:'11',ResourceCSS:'8'},"
                + "{ID:'12',ResourceCSS:'9'},{ID:'13',ResourceCSS:'x'},{ID:'14'}]", new TypeToken<List<NewsListModel>>() {});
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(activity, items);
        // Each entry is the expected view type for the item at the same index. ResourceCSS 1 gives
        // 0, or 2 with a Summary. ResourceCSS 2 gives 5 with a Summary and 6 without, and 3 gives
        // 7 with and 8 without. Values 4 to 9 give 13, 12, 11, 16, 14 and 0, and an unknown or
        // missing ResourceCSS gives 0. Item 0 (ID group, ResourceCSS 6) expects 1, while the
        // ResourceCSS 6 item at index 9 expects 11, so more than ResourceCSS decides that first
        // type.
        int[] types = {1, 0, 2, 5, 6, 7, 8, 13, 12, 11, 16, 14, 0, 0, 0};
        for (int i = 0; i < types.length; i++)
            assertEquals("item " + i, types[i], adapter.getItemViewType(i));
    }

    @Test
    public void subscriptComesFromTheFlagOrTheItemsOwnHorn() {
        List<NewsListModel> items = parse("[{ID:'1',ResourceCSS:'2',Summary:'s',ResourceFlag:'1',PicPath:'a,b,c'},"
                + "{ID:'2',ResourceCSS:'5',ResourceFlag:'1',HornName:'独家',HornColor:'FF6600'},"
                + "{ID:'3',ResourceCSS:'1',Summary:'s',ResourceFlag:'0',SmallPicUrl:''}]", new TypeToken<List<NewsListModel>>() {});
        List<RecyclerView.ViewHolder> rows = NewsTesting.rows(list(new RecyclerViewAdapter(activity, items)));
        TextView flag = (TextView) rows.get(0).itemView.findViewById(R.id.txtPictureSubscriptStyle1);
        // The first row has ResourceFlag 1, and its subscript reads 图集.
        assertEquals("图集", flag.getText().toString());
        TextView horn = (TextView) rows.get(1).itemView.findViewById(R.id.tv_sub);
        // The second row is also flagged, but it shows its own HornName and colours it from the
        // HornColor hex. FF6600 becomes the opaque colour 0xFFFF6600.
        assertEquals("独家", horn.getText().toString());
        assertEquals(0xFFFF6600, horn.getCurrentTextColor());
        // With ResourceFlag 0, the subscript text is left empty.
        assertEquals("", ((TextView) rows.get(2).itemView.findViewById(R.id.txtNewsSubscriptStyle1)).getText().toString());
    }

    private static int colour(TitltAdapter adapter, int position, GridView grid) {
        // A null convertView makes getView build a new cell each time, so the background read here
        // reflects the adapter's current list.
        View cell = adapter.getView(position, null, grid).findViewById(R.id.relative_item);
        return ((ColorDrawable) cell.getBackground()).getColor();
    }

    @Test
    public void channelGridReordersAndColoursRowsAfterTheFixedOnes() {
        List<UserChannelModel> channels = parse("[{ID:'a',ChannelName:'A',IsDel:'True'},{ID:'b',ChannelName:'B'},"
                + "{ID:'c',ChannelName:'C'},{ID:'d',ChannelName:'D'}]", new TypeToken<List<UserChannelModel>>() {});
        GridView grid = new GridView(activity);
        // The adapter gets a fresh ArrayList copy, so whatever reorderItems does to its list
        // leaves channels as parsed.
        TitltAdapter adapter = new TitltAdapter(activity, new ArrayList<UserChannelModel>(channels));
        // The row marked IsDel True gets grey 0xFFC0C0C0, and the row after it starts the palette
        // at ColorCollects index 0.
        assertEquals(0xFFC0C0C0, colour(adapter, 0, grid));
        assertEquals(ColorCollects.getColor(0), colour(adapter, 1, grid));

        // Moving from 0 to 2 takes A out and puts it at index 2, so A, B, C, D becomes B, C, A, D.
        adapter.reorderItems(0, 2);
        List<String> order = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++)
            order.add(adapter.getItem(i).getChannelName());
        assertEquals(Arrays.asList("B", "C", "A", "D"), order);

        // With no fixed row before it, the first row takes the first colour.
        adapter.notifyDataSetChanged();
        assertEquals(ColorCollects.getColor(0), colour(adapter, 0, grid));
        // Neighbouring rows must not share a colour.
        assertNotEquals(colour(adapter, 0, grid), colour(adapter, 1, grid));
        // Hiding position 3 leaves that cell INVISIBLE rather than GONE, so it keeps its space in
        // the grid.
        adapter.setHideItem(3);
        assertEquals(View.INVISIBLE, adapter.getView(3, null, grid).getVisibility());
    }
}
