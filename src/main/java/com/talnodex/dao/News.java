package com.talnodex.dao;

import java.io.Serializable;

/**
 * One news item found for a customer name: title, summary, source, time and link.
 */
public class News implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String from;
    private String dateTime;
    private String url;

    public News() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return url;
    }

}
