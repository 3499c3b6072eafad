/*
 * Hosts three fragment pages in a ViewPager under a tab RadioGroup and keeps the two in step:
 * swiping to a page checks the matching radio button, and checking a button moves the pager. Both
 * paths call inite() on the audio-list fragment when the second page becomes current, so that page
 * runs its setup each time it is shown. The fragments list is filled before the adapter is set,
 * and the inner adapter reads that same list by index.
 */
package com.evnedor.base.livelib.activtity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.evnedor.base.activity.BaseFragmentActivity;
import com.evnedor.base.livelib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播界面  视频，电视，音频
 */

public class TVShowActivity extends BaseFragmentActivity{
	private RadioGroup group;
	private ImageView title_bar_back;
	public ViewPager viewpager;
	private List<Fragment> fragments;
	private LiveAudioListActivity liveAudioListActivity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inite();
	}

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.activity_tvshow;
	}

	private void inite(){
		
		title_bar_back=(ImageView) findViewById(R.id.title_bar_back);
		title_bar_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		
		fragments = new ArrayList<Fragment>();
		viewpager=(ViewPager) findViewById(R.id.viewpager);

		// The audio fragment is kept in a field so both listeners can reach it; list order fixes
		// page order: 0 is PingDaoLiveActivity, 1 the audio list, 2 FragmentLiveList2.
		liveAudioListActivity=new LiveAudioListActivity();
		fragments.add(new PingDaoLiveActivity());
		fragments.add(liveAudioListActivity);
		fragments.add(new FragmentLiveList2());	
		
		viewpager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
		// A limit equal to the list size (3) exceeds the two neighbours any page can have, so
		// every page stays alive while swiping and keeps its state.
		viewpager.setOffscreenPageLimit(fragments.size());
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				if (position==0) {
					group.check(R.id.tv_channle_rgBtn1);
					
				}
				else if (position==1) {
					group.check(R.id.tv_channle_rgBtn2);
					if (liveAudioListActivity!=null) {
						liveAudioListActivity.inite();
					}
					
				}
				else {
					// Any position other than 0 and 1 maps to the third button.
					group.check(R.id.tv_channle_rgBtn3);
				}
				
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
       group = (RadioGroup) findViewById(R.id.tv_channle_rgBtn);
       group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
			// The checked id is read back from the group rather than from checkedId; an id not
			// matched below leaves the pager where it is.
			int i=radioGroup.getCheckedRadioButtonId();
			if (i==R.id.tv_channle_rgBtn1) {
				viewpager.setCurrentItem(0);
			
			}
			else if (i==R.id.tv_channle_rgBtn2) {
				viewpager.setCurrentItem(1);
				if (liveAudioListActivity!=null) {
					liveAudioListActivity.inite();
				}
				
			}
			else if (i==R.id.tv_channle_rgBtn3) {
				viewpager.setCurrentItem(2);
			}
			
		}
	});
		
	}
	
	
	
	 /**
	  * Serves the activity's fragments list directly, so both the pages and the count come from
	  * that list.
	  */
	 class MyFragmentAdapter extends FragmentPagerAdapter{
		
		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int index) {
			
			return fragments.get(index);
		}
		
		@Override
		public int getCount() {
		
			return fragments.size();
		}
		
		
	}

}
