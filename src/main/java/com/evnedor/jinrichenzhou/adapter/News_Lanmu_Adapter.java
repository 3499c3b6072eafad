/*
 * Feeds a ViewPager from a fixed fragment list paired index by index with maps holding each page's
 * id, name and optional ChannelLogo. getItem copies the map values into the fragment's arguments
 * and getPageTitle reads the name. Both lists need the same length, since getCount counts only
 * fragments.
 */
package com.evnedor.jinrichenzhou.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class News_Lanmu_Adapter extends FragmentStatePagerAdapter {
	List<Fragment> fragmentList = new ArrayList<Fragment>();
	List<Map<String, String>> fragmentnames = new ArrayList<Map<String, String>>();

	public News_Lanmu_Adapter(FragmentManager fm, List<Fragment> fragmentList,
			List<Map<String, String>> fragmentnames) {
		super(fm);
		this.fragmentList = fragmentList;
		this.fragmentnames = fragmentnames;
	}

	@Override
	public Fragment getItem(int i) {
		Bundle b = new Bundle();
		// Concatenating with "" turns a missing id into the string "null".
		b.putString("lanmuid", "" + fragmentnames.get(i).get("id"));
        if(fragmentnames.get(i).containsKey("ChannelLogo")){
            b.putString("ChannelLogo", "" + fragmentnames.get(i).get("ChannelLogo"));
        }
		fragmentList.get(i).setArguments(b);
		return fragmentList.get(i);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragmentnames.get(position).get("name");
	}

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
