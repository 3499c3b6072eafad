/*
 * Wraps a list of channel records, each a bean whose fields are all strings, including the
 * flag-like and ordering fields, so no value is parsed or checked on the way in or out. The outer
 * holder only stores and returns the list reference; each channel bean is serializable on its own,
 * while the wrapper is not.
 */
package com.evnedor.jinrichenzhou.model;

import java.io.Serializable;
import java.util.List;

public class NewsChannelmodel {


    /**
     * Null until setNewsChannel is called, since nothing initialises it, so callers must check
     * before iterating.
     */
    private List<NewsChannelBean> newsChannel;

    public List<NewsChannelBean> getNewsChannel() {
        return newsChannel;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list are visible through
     * getNewsChannel.
     */
    public void setNewsChannel(List<NewsChannelBean> newsChannel) {
        this.newsChannel = newsChannel;
    }




    /**
     * With no explicit serialVersionUID, Java derives one from the class shape, so adding,
     * removing or renaming fields makes previously serialized beans fail to read back.
     */
    public static class NewsChannelBean implements Serializable{

        private String ID;
        private String ChannelName;
        private String ImageUrl;
        /**
         * The Is-prefixed fields here, and HadChild and Issubscribe below, are typed String, so
         * code testing them compares text and must handle null.
         */
        private String IsAd;
        private String IsShowHome;
        private String IsDel;
        private String IsTopic;
        private String IsHtml;
        private String ChannelUrl;
        /**
         * ShowOrder is a String, so comparing two values directly orders them as text, where "10"
         * sorts before "9"; convert to a number first for numeric order.
         */
        private String ShowOrder;
        private String  HadChild;
        private String ReMark;
        private String Issubscribe;
        private String EnChName;
        private String Type;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getChannelName() {
            return ChannelName;
        }

        public void setChannelName(String ChannelName) {
            this.ChannelName = ChannelName;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getIsAd() {
            return IsAd;
        }

        public void setIsAd(String IsAd) {
            this.IsAd = IsAd;
        }

        public String getIsShowHome() {
            return IsShowHome;
        }

        public void setIsShowHome(String IsShowHome) {
            this.IsShowHome = IsShowHome;
        }

        public String getIsDel() {
            return IsDel;
        }

        public void setIsDel(String IsDel) {
            this.IsDel = IsDel;
        }

        public String getIsTopic() {
            return IsTopic;
        }

        public void setIsTopic(String IsTopic) {
            this.IsTopic = IsTopic;
        }

        public String getIsHtml() {
            return IsHtml;
        }

        public void setIsHtml(String IsHtml) {
            this.IsHtml = IsHtml;
        }

        public String getChannelUrl() {
            return ChannelUrl;
        }

        public void setChannelUrl(String ChannelUrl) {
            this.ChannelUrl = ChannelUrl;
        }

        public String getShowOrder() {
            return ShowOrder;
        }

        public void setShowOrder(String ShowOrder) {
            this.ShowOrder = ShowOrder;
        }

        public String getHadChild() {
            return HadChild;
        }

        public void setHadChild(String HadChild) {
            this.HadChild = HadChild;
        }

        public String getReMark() {
            return ReMark;
        }

        public void setReMark(String ReMark) {
            this.ReMark = ReMark;
        }

        public String getIssubscribe() {
            return Issubscribe;
        }

        public void setIssubscribe(String Issubscribe) {
            this.Issubscribe = Issubscribe;
        }

        public String getEnChName() {
            return EnChName;
        }

        public void setEnChName(String EnChName) {
            this.EnChName = EnChName;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }
    }
}
