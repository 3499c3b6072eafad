package com.evnedor.newslib3.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.evnedor.base.api.API;
import com.evnedor.base.api.NewsAPI;
import com.evnedor.base.database.DataBaseHelper;
import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.model.UserChannelModel;
import com.evnedor.base.utils.HttpTool;
import com.evnedor.newslib3.api.NewListAPI;
import com.evnedor.newslib3.model.NewsChannelModel;
import com.evnedor.newslib3.model.ParentChannelModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;


/**
 * The news module's server calls: the home channels (api 65, stored for the channel editor), the
 * child channels (api 1), the news list of a channel (GET_CHANNEL), the list of one topic group
 * (NEWTOPICE_MORE_API), a vote (VOTE_NEWS) and a search (SEARCH, the answer's text as obj).
 * Each replies through the Messenger its caller put under that call's key.
 */
public class ADHttpService extends IntentService {
    /** Reply codes of the news-list calls. */
    public static final int LIST_OK = API.HANDLER_GETDATA_SUCCESS;
    public static final int LIST_ERROR = API.HANDLER_GETDATA_ERROR;

    public ADHttpService() {
        super("ADHttpService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int api = intent.getIntExtra("api", -1);
        String url = intent.getStringExtra("url");
        try {
            switch (api) {
                case NewListAPI.REFRESH_HOME_CHANAL:
                    homeChannels(Uri.parse(url).buildUpon()
                                    .appendQueryParameter("parentID", intent.getStringExtra("parentID"))
                                    .appendQueryParameter("StID", intent.getStringExtra("StID")).toString(),
                            (Messenger) intent.getParcelableExtra(NewListAPI.REFRESH_HOME_CHANAL_MESSAGE));
                    break;
                case 1:
                    childChannels(Uri.parse(url).buildUpon()
                                    .appendQueryParameter("StID", intent.getStringExtra("stID"))
                                    .appendQueryParameter("parentID", intent.getStringExtra("parentID"))
                                    .appendQueryParameter("sign", intent.getStringExtra("sign")).toString(),
                            (Messenger) intent.getParcelableExtra(NewsAPI.NEW_LANMU_MESSAGE));
                    break;
                case NewListAPI.GET_CHANNEL:
                    newsList(url, (Messenger) intent.getParcelableExtra(NewListAPI.GET_CHANNEL_MESSENGER));
                    break;
                case NewListAPI.NEWTOPICE_MORE_API:
                    newsList(url, (Messenger) intent.getParcelableExtra(NewListAPI.NEWTOPICE_MORE_MESSAGE));
                    break;
                case NewListAPI.SEARCH:
                    String found;
                    try {
                        found = HttpTool.get(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        found = null;
                    }
                    reply((Messenger) intent.getParcelableExtra(NewListAPI.SEARCH_MESSAGE),
                            found == null ? LIST_ERROR : LIST_OK, null, found);
                    break;
                case NewListAPI.VOTE_NEWS:
                    vote(url, (Messenger) intent.getParcelableExtra(NewListAPI.VOTE_NEWS_MESSAGE));
                    break;
                default:
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores every channel as a ParentChannelModel row of this site; when the user has no
     * channels yet, the ones the server shows on the home page become them. Replies 65, or 3
     * when the list can't be had.
     */
    private void homeChannels(String url, Messenger messenger) throws RemoteException {
        List<NewsChannelModel> channels = channels(url);
        if (channels == null) {
            reply(messenger, 3, null, null);
            return;
        }
        DataBaseHelper helper = OpenHelperManager.getHelper(this, DataBaseHelper.class);
        try {
            RuntimeExceptionDao<ParentChannelModel, String> parents = helper.getMode(ParentChannelModel.class);
            RuntimeExceptionDao<UserChannelModel, String> users = helper.getMode(UserChannelModel.class);
            boolean noUserChannels = users.queryForEq("StID", API.STID).isEmpty();
            for (NewsChannelModel c : channels) {
                parents.createOrUpdate(parent(c));
                if (noUserChannels && "True".equals(c.getIsShowHome()))
                    users.createOrUpdate(user(c));
            }
        } finally {
            OpenHelperManager.releaseHelper();
        }
        reply(messenger, NewListAPI.REFRESH_HOME_CHANAL, null, null);
    }

    /** Replies 1 with the channels as element 0 of "list", or 3 when they can't be had. */
    private void childChannels(String url, Messenger messenger) throws RemoteException {
        List<NewsChannelModel> channels = channels(url);
        if (channels == null)
            reply(messenger, 3, null, null);
        else
            reply(messenger, 1, new ArrayList<NewsChannelModel>(channels), null);
    }

    /** Replies LIST_OK with the news items as element 0 of "list", or LIST_ERROR. */
    private void newsList(String url, Messenger messenger) throws RemoteException {
        try {
            List<NewsListModel> list = new Gson().fromJson(HttpTool.get(url), new TypeToken<List<NewsListModel>>() {
            }.getType());
            reply(messenger, LIST_OK, new ArrayList<NewsListModel>(list), null);
        } catch (Exception e) {
            reply(messenger, LIST_ERROR, null, null);
        }
    }

    /**
     * Replies 200 with the server's message and, under "model", the voted item with its new
     * counts; 404 with the message (or a failure text) when the vote was refused or failed.
     */
    private void vote(String url, Messenger messenger) throws RemoteException {
        String text = "投票失败";
        try {
            JSONObject result = new JSONObject(HttpTool.get(url));
            text = result.optString("Message", text);
            if ("True".equals(result.optString("Result"))) {
                Message msg = Message.obtain(null, 200, text);
                Bundle data = new Bundle();
                data.putSerializable("model", new Gson().fromJson(
                        result.getJSONObject("Data").toString(), NewsListModel.class));
                msg.setData(data);
                messenger.send(msg);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        messenger.send(Message.obtain(null, 404, text));
    }

    /** The channels of a GetNewsChannelList answer ({"newsChannel":[...]}), or null. */
    private List<NewsChannelModel> channels(String url) {
        try {
            JSONObject result = new JSONObject(HttpTool.get(url));
            return new Gson().fromJson(result.getJSONArray("newsChannel").toString(),
                    new TypeToken<List<NewsChannelModel>>() {
                    }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    private static ParentChannelModel parent(NewsChannelModel c) {
        ParentChannelModel p = new ParentChannelModel();
        p.setStID(API.STID);
        p.setID(c.getID());
        p.setChannelName(c.getChannelName());
        p.setImageUrl(c.getImageUrl());
        p.setIsAd(c.getIsAd());
        p.setIsShowHome(c.getIsShowHome());
        p.setIsTopic(c.getIsTopic());
        p.setShowOrder(c.getShowOrder());
        p.setHadChild(c.getHadChild());
        p.setIssubscribe(c.getIssubscribe());
        p.setChannelUrl(c.getChannelUrl());
        p.setIsHtml(c.getIsHtml());
        p.setIsDel(c.getIsDel());
        p.setBigFont(c.getBigFont());
        p.setReMark(c.getReMark());
        p.setType(c.getType());
        return p;
    }

    private static UserChannelModel user(NewsChannelModel c) {
        UserChannelModel u = new UserChannelModel();
        u.setStID(API.STID);
        u.setID(c.getID());
        u.setChannelName(c.getChannelName());
        u.setImageUrl(c.getImageUrl());
        u.setIsAd(c.getIsAd());
        u.setIsShowHome(c.getIsShowHome());
        u.setIsTopic(c.getIsTopic());
        u.setShowOrder(c.getShowOrder());
        u.setChannelUrl(c.getChannelUrl());
        u.setIsHtml(c.getIsHtml());
        u.setIsDel(c.getIsDel());
        u.setEnChName(c.getEnChName());
        u.setBigFont(c.getBigFont());
        u.setType(c.getType());
        return u;
    }

    /** The list travels as element 0 of the Bundle's "list". */
    private static void reply(Messenger messenger, int what, ArrayList<?> list, Object obj) throws RemoteException {
        if (messenger == null)
            return;
        messenger.send(HttpTool.listMessage(what, list, obj));
    }
}
