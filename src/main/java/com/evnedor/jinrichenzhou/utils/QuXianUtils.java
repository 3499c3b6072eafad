/*
 * Reads back the district title and ID that CityHotImgActivity saves in the "city" preferences,
 * with defaults used when nothing has been picked yet. Both reads go through
 * MyApplication.context, so it must be set before either method is called.
 */
package com.evnedor.jinrichenzhou.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evnedor.base.api.API;
import com.evnedor.base.application.MyApplication;

public class QuXianUtils {

	public static String DEFAULT_CITY_NAME = "市县";
	public static String DEFAULT_XianZhen_NAME = "市县";
	public static String DEFAULT_CITY_ID = API.shiXianClient.getParentID();
	
	public static String getShiXianTitle(){
		SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("city", Context.MODE_PRIVATE);
		String city = sharedPreferences.getString("area",DEFAULT_CITY_NAME);
		return city;
	}

	public static String getShiXianID(String ShiXianTitle) {
		SharedPreferences sharedPreferences = MyApplication.context.getSharedPreferences("city", Context.MODE_PRIVATE);
		String cityID = sharedPreferences.getString("areaID", DEFAULT_CITY_ID);
		return cityID;
	}
}
