/*
 * Turns a news list item into an Intent and starts it. The Intent's action is the app's package
 * name plus a screen suffix. photosOf builds the picture list, which both decides whether a photo
 * set opens as one and is carried to the images screen as "tuji".
 */
package com.evnedor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evnedor.base.model.NewsListModel;
import com.evnedor.base.model.Photos;

import java.util.ArrayList;

/**
 * Opens the screen for a news item by its ResourceFlag: "1" photo set (images), "2" topic
 * (newsTheme), "4" live (liveVideo), "5" web link (NewsWeb); every other item, and a photo set
 * without pictures, opens as an article (NewsDetail).
 */
public class ChooseLanmu {

    public static void toLanmu(Context context, NewsListModel model) {
        String action = context.getPackageName() + ".";
        String flag = model.getResourceFlag();
        Intent intent = new Intent();
        // Built before the flag test because an empty list sends a flag "1" item to the article
        // screen instead. A null field gives an empty list, since CutStringWithURL returns no
        // pieces for null.
        ArrayList<Photos> photos = photosOf(model);
        if ("1".equals(flag) && photos.size() > 0) {
            intent.setAction(action + "images");
            intent.putParcelableArrayListExtra("tuji", photos);
            // The images screen opens at the first picture.
            intent.putExtra("current", 0);
            intent.putExtra("type", model.getTitle());
        } else if ("2".equals(flag)) {
            intent.setAction(action + "newsTheme");
            intent.putExtra("title", model.getTitle());
            intent.putExtra("TopicsID", model.getID());
        } else if ("4".equals(flag)) {
            intent.setAction(action + "liveVideo");
            intent.putExtra("ID", model.getID());
            intent.putExtra("newsID", model.getID());
            intent.putExtra("livename", model.getTitle());
            intent.putExtra("PicPath", model.getSmallPicUrl());
            intent.putExtra("logo", model.getSmallPicUrl());
            intent.putExtra("VideoUrl", model.getLinkUrl());
        } else if ("5".equals(flag)) {
            intent.setAction(action + "NewsWeb");
            intent.putExtra("PageUrl", model.getLinkUrl());
            intent.putExtra("LogoUrl", model.getSmallPicUrl());
            intent.putExtra("Title", model.getTitle());
            intent.putExtra("id", model.getID());
            intent.putExtra("Type", " ");
        } else {
            intent.setAction(action + "NewsDetail");
            intent.putExtra("ID", model.getID());
            intent.putExtra("ResourceGUID", model.getResourceGUID());
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, while an Activity keeps the new screen in its own task.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The item's pictures: PicPath, or UploadPicNames when PicPath is empty. */
    public static ArrayList<Photos> photosOf(NewsListModel model) {
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to UploadPicNames.
        String paths = TextUtils.isEmpty(model.getPicPath()) ? model.getUploadPicNames()
                : model.getPicPath();
        ArrayList<Photos> photos = new ArrayList<Photos>();
        for (String url : StringOper.CutStringWithURL(paths)) {
            Photos photo = new Photos();
            photo.setID(model.getID());
            photo.setPicturePath(url);
            photo.setPhotoTitle(model.getTitle());
            photo.setPhotoDescription(model.getSummary());
            photos.add(photo);
        }
        return photos;
    }
}
