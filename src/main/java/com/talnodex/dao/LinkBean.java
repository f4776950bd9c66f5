package com.talnodex.dao;

import com.google.gson.Gson;

import java.util.List;

/**
 * A link shared in a chat: the preview that link/fetchNewsByUrl.do returned (title, content text,
 * image urls) and the url itself, kept as JSON in the message's "link" attribute.
 */
public class LinkBean {

    public String title;
    public String content;
    public String url;
    public List<String> imageUrls;

    /**
     * Parses the "link" attribute; an empty or unreadable value gives an empty bean.
     */
    public static LinkBean createFromJson(String json) {
        LinkBean bean = null;
        try {
            bean = new Gson().fromJson(json, LinkBean.class);
        } catch (Exception e) {
            bean = null;
        }
        return bean != null ? bean : new LinkBean();
    }
}
