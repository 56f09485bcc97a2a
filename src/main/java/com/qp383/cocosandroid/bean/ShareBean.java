/*
 * Holds the title, content and share strings of one share request; Utils fills it from the JSON
 * sent by Lua, and WXEntryActivity copies title and content into a WeChat message.
 */
package com.qp383.cocosandroid.bean;

public class ShareBean {

    public static class DataBean {
        private String title;
        private String content;
        private String share;

        /**
         * Any argument may be null, because the parser passes null for each key that is missing.
         */
        public DataBean(String title, String content, String share) {
            this.title = title;
            this.content = content;
            this.share = share;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        // the share image's URL
        public String getShare() {
            return share;
        }
    }
}
