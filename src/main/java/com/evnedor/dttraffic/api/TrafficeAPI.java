/*
 * Holds the add-comment endpoint URL built on COMMON_URL, its request code 108, and an action
 * string.
 */
package com.evnedor.dttraffic.api;

import com.evnedor.base.api.API;

public class TrafficeAPI extends API {


	public static String LIVE_ADD_COMMS = COMMON_URL
			+ "Interface/LiveAPI.ashx?action=AddNewComment";
	public static final int LIVES_ADD_API = 108;

	public static String ADD = "com.evnedor.standrd.live.add.message";
}
