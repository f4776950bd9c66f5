package com.talnodex.util;

import android.text.TextUtils;

import com.talnodex.dao.News;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds news about a customer on the web: reads a search engine's result page (Baidu, 10 results
 * a page) and turns each result into a {@link News} holding its title, link and summary text.
 * Runs the request on the calling thread, so it is called from background tasks.
 */
public class NewsFetcher {

    private static final int TIMEOUT_MILLIS = 15000;

    /**
     * The results of the search for the name, starting at result pageOffset (0, 10, 20...).
     */
    public static List<News> getNews(String name, int pageOffset) throws IOException {
        return fetchNews("http://www.baidu.com/s?wd=" + URLEncoder.encode(name, "UTF-8") + "&pn=" + pageOffset
                + "&tn=baidulocal&ie=utf-8");
    }

    /**
     * The results of the given result page: every result title link (an h3 heading's link) with
     * the text of its result block as the summary.
     */
    public static List<News> fetchNews(String url) throws IOException {
        List<News> list = new ArrayList<News>();
        Document document = Jsoup.connect(url).timeout(TIMEOUT_MILLIS).get();
        for (Element link : document.select("h3 a[href]")) {
            String title = link.text();
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            News news = new News();
            news.setTitle(title);
            news.setUrl(link.absUrl("href"));
            Element block = link.parent() != null ? link.parent().parent() : null;
            if (block != null) {
                String content = block.text();
                news.setContent(content.startsWith(title) ? content.substring(title.length()).trim() : content);
            }
            list.add(news);
        }
        return list;
    }
}
