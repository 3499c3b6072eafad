package com.evnedor.dttraffic.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;

import com.evnedor.base.api.API;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.utils.HttpTool;
import com.evnedor.dttraffic.api.TrafficeAPI;
import com.evnedor.dttraffic.model.TrafficComent;
import com.evnedor.dttraffic.model.TrafficModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Requests of the traffic cameras. The caller's "api" flag picks the request; the reply goes to
 * the Messenger stored under that request's key: 50 read count (no reply), 55 cameras or one
 * camera's info (200 list / 404 text), 56 comments (220 list / 404), 57 like a comment (221 with
 * "true" or the refusal), 58 reply to a comment and 108 add a comment (6 done / 404 text),
 * 77 related news (1111 list / 404).
 */
public class TrafficService extends IntentService {
	private final Gson gson = new Gson();

	public TrafficService() {
		super("TrafficService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		String url = intent.getStringExtra("url");
		switch (intent.getIntExtra("api", -1)) {
		case 50:
			try {
				get(url, null);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case 55:
			// The camera list, or one camera with its labels: both are arrays of TrafficModel.
			fetch(messenger(intent, API.GET_TRAFFIC_LIST_MESSENGER), url,
					new TypeToken<ArrayList<TrafficModel>>() {
					}.getType(), 200, "获取路况失败，请检查网络");
			break;
		case 56:
			fetch(messenger(intent, API.GET_TRAFFIC_COMMENT_MESSENGER), url,
					new TypeToken<ArrayList<TrafficComent>>() {
					}.getType(), 220, "获取评论失败");
			break;
		case 57:
			HttpTool.send(messenger(intent, API.ADD_TRAFFIC_COMMENT_ZAN_MESSENGER),
					Message.obtain(null, 221, answer(url, null, "点赞失败，请检查网络")));
			break;
		case 58:
			post(messenger(intent, API.TRAFFIC_COMMENT_REPLAY_MESSENGER), url, null);
			break;
		case 77:
			fetch(messenger(intent, API.GET_RELATIVE_NEWS_MESSENGER), url,
					new TypeToken<ArrayList<NewsListModel>>() {
					}.getType(), 1111, "获取相关新闻失败");
			break;
		case TrafficeAPI.LIVES_ADD_API:
			RequestBody form = new FormBody.Builder()
					.add("TrafficID", text(intent.getStringExtra("lid")))
					.add("CommentContent", text(intent.getStringExtra("content")))
					.add("UserGUID", text(intent.getStringExtra("userid")))
					.add("StID", text(intent.getStringExtra("stld")))
					.build();
			post(messenger(intent, TrafficeAPI.ADD), url, form);
			break;
		default:
			break;
		}
	}

	/** A list of the given type, sent as what; 404 with the failure text. */
	private void fetch(Messenger messenger, String url, Type type, int what, String failure) {
		try {
			List<?> result = gson.fromJson(get(url, null), type);
			HttpTool.send(messenger, HttpTool.listMessage(what, result == null ? new ArrayList<Object>() : result, null));
		} catch (Exception e) {
			HttpTool.send(messenger, Message.obtain(null, 404, failure));
		}
	}

	/**
	 * A like, comment or reply: the server answers the text true when it is done, or why not. A
	 * comment or reply that is stored replies 6, else 404 with that text.
	 */
	private void post(Messenger messenger, String url, RequestBody form) {
		String answer = answer(url, form, "评论失败，请检查网络");
		HttpTool.send(messenger, "true".equals(answer) ? Message.obtain(null, 6) : Message.obtain(null, 404, answer));
	}

	private String answer(String url, RequestBody form, String failure) {
		try {
			return get(url, form).trim();
		} catch (IOException e) {
			return failure;
		}
	}

	/** GETs the url, or POSTs the form to it when there is one. */
	private String get(String url, RequestBody form) throws IOException {
		Request.Builder request = new Request.Builder().url(url);
		if (form != null) {
			request.post(form);
		}
		return HttpTool.execute(request.build());
	}

	private static Messenger messenger(Intent intent, String key) {
		return (Messenger) intent.getParcelableExtra(key);
	}

	private static String text(String value) {
		return value == null ? "" : value;
	}
}
