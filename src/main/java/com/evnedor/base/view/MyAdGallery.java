/*
 * start sets up the adapter, one dot per ad and the listeners, then posts next, which selects the
 * following item every switchTime ms and reposts itself. Each selection, whether automatic or by
 * swipe, reaches onItemSelected, which lights the matching dot and title through showCurrent. Taps
 * go to MyOnItemClickListener with the position, and detaching from the window removes the pending
 * switch.
 */
package com.evnedor.base.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * An ad banner: shows images (from URLs, or else resource ids) one at a time, switching to the
 * next every few seconds, with a row of dots marking the current one and its title beside.
 */
@SuppressWarnings("deprecation")
public class MyAdGallery extends Gallery implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

    /** Told the index of a tapped ad. */
    public interface MyOnItemClickListener {
        void onItemClick(int curIndex);
    }

    private final Handler handler = new Handler();
    private MyOnItemClickListener myOnItemClickListener;
    private LinearLayout dots;
    private int dotNormal;
    private int dotFocus;
    private TextView title;
    private String[] titles;
    private int count;
    private int switchTime;

    /**
     * The modulo wraps the last ad back to the first, so 3 ads run 0, 1, 2, 0; the runnable
     * reposts itself and repeats until it is removed.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            setSelection((getSelectedItemPosition() + 1) % count, true);
            handler.postDelayed(this, switchTime);
        }
    };

    public MyAdGallery(Context context) {
        super(context);
    }

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows imgUrls (or imgResIds when there are no URLs), switching every switchTime ms; dots
     * gets one dot per ad (dotFocus on the current one, dotNormal on the others) and title the
     * current entry of titles.
     */
    public void start(final Context context, final String[] imgUrls, final int[] imgResIds, int switchTime,
                      LinearLayout dots, int dotNormal, int dotFocus, TextView title, String[] titles) {
        // The count comes from the URLs when any are given, so imgResIds is used only when imgUrls
        // is null or empty.
        this.count = imgUrls != null && imgUrls.length > 0 ? imgUrls.length : imgResIds.length;
        this.switchTime = switchTime;
        this.dots = dots;
        this.dotNormal = dotNormal;
        this.dotFocus = dotFocus;
        this.title = title;
        this.titles = titles;
        // Any switch pending from an earlier start is removed first, so calling start again does
        // not leave two timers running.
        handler.removeCallbacks(next);
        // With no ads the fields are still stored, but no adapter, dots or timer are set.
        if (count == 0) {
            return;
        }
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled ImageView is reused and anything else is replaced by a new one;
                // either way it is stretched to fill the gallery.
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (imgUrls != null && imgUrls.length > 0) {
                    Glide.with(context).load(imgUrls[position]).into(image);
                } else {
                    image.setImageResource(imgResIds[position]);
                }
                return image;
            }
        });
        if (dots != null) {
            dots.removeAllViews();
            // The dots are rebuilt on each start, one per ad; showCurrent sets their images later.
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(context);
                dot.setPadding(4, 0, 4, 0);
                dots.addView(dot);
            }
        }
        setOnItemSelectedListener(this);
        setOnItemClickListener(this);
        // The first ad's dot and title are shown at once rather than waiting for a selection
        // callback.
        showCurrent(0);
        // A single ad never switches, so no timer is posted for it.
        if (count > 1) {
            handler.postDelayed(next, switchTime);
        }
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        myOnItemClickListener = listener;
    }

    private void showCurrent(int position) {
        if (dots != null) {
            for (int i = 0; i < dots.getChildCount(); i++) {
                ((ImageView) dots.getChildAt(i)).setImageResource(i == position ? dotFocus : dotNormal);
            }
        }
        // The title changes only when the array has an entry for the position, so a shorter titles
        // array leaves the previous text.
        if (title != null && titles != null && position < titles.length) {
            title.setText(titles[position]);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        showCurrent(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (myOnItemClickListener != null) {
            myOnItemClickListener.onItemClick(position);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback stops the handler from reposting the switch once the view is off
        // the window.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
