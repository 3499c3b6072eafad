/*
 * Collects integer request codes and string message keys, named for channel, read-count, vote,
 * topic, file-insert, search and home-refresh requests, on top of the API base class.
 */
package com.evnedor.newslib3.api;

import com.evnedor.base.api.API;

public class NewListAPI extends API {
	/**
	 * The nine int codes in this class are all distinct from one another.
	 */
	public final static int GET_CHANNEL = 53;
	public final static int ADD_READ_NUM_API = 63;
	public final static int GET_CHANNEL_API = 64;
	public final static int REFRESH_HOME_CHANAL = 65;
	public final static int VOTE_NEWS = 70;
	public final static String VOTE_NEWS_MESSAGE = "com.evnedor.chenzhou.VOTE_NEWS_MESSAGE.message";
	/**
	 * Unlike VOTE_NEWS_MESSAGE above, this and the other String keys are not final, so code
	 * elsewhere can reassign them at run time.
	 */
	public static String GET_CHANNEL_MESSENGER = "com.evnedor.chenzhou.GET_CHANNEL_MESSENGER.message";
	public final static int NEWTOPICE_API = 5003;
	public final static int NEWTOPICE_MORE_API = 5004;
	public static String NEWTOPICE_MESSAGE = "com.evnedor.huaihua.news.newtopice";
	public static String NEWTOPICE_MORE_MESSAGE = "com.evnedor.huaihua.news.newtopice.more";
	public final static int INSERT_FILE = 62;
	public static String INSERT_FILET_MESSENGER = "com.evnedor.chenzhou.INSERT_FILET_MESSENGER.message";
	public static String ADD_READ_NUM_MESSAGE = "com.evnedor.huaihua.activity.add_read_num.message";
	public static String GET_CHANNEL_API_MESSAGE = "com.evnedor.huaihua.activity.add_read_num.message";
	public final static int SEARCH = 66;
	public static String SEARCH_MESSAGE = "com.evnedor.huaihua.news.search.message";
	public static String REFRESH_HOME_CHANAL_MESSAGE = "com.evnedor.huaihua.activity.refresh_home_chanal.message";
}
