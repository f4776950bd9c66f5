package com.talnodex.standin.server;

import com.google.gson.JsonObject;

import java.nio.charset.Charset;
import java.util.List;

/**
 * Stand-in for the outside web search host that the customer news tab reads (not reachable here):
 * util.NewsFetcher asks the fixed {@code http://www.baidu.com/s?wd=<words>&pn=<offset>} and reads
 * each {@code h3 a[href]} of the page as a news title and link, with the text of the block around
 * the heading as its summary. A test reaches it through the app's own URL by making the loopback
 * server the JVM's HTTP proxy ({@code http.proxyHost}/{@code http.proxyPort}); the server then
 * gets the absolute URL, whose path is {@code /s}.
 * <p>
 * {@code s} answers a results page of the items held for the search words (see {@link #hold}),
 * 10 a page from the offset {@code pn} (0, 10, 20...), each as
 * {@code <div class="result"><h3><a href=url>title</a></h3><div class="c-abstract">summary</div></div>};
 * a page with no results when none are held or the offset is past them.
 */
public final class SearchHostRoutes {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Store kind prefix of the held results; the search words follow. */
    public static final String RESULT = "searchResult/";

    /** Results on one page, as the search host gives them. */
    public static final int PAGE_SIZE = 10;

    private SearchHostRoutes() {
    }

    static void install(StandInServer server) {
        server.route("s", new ResultPageRoute());
    }

    /** Holds one result that a search for the words finds, after those held before. */
    public static void hold(StandInServer server, String words, String title, String url, String summary) {
        JsonObject result = new JsonObject();
        result.addProperty("title", title);
        result.addProperty("url", url);
        result.addProperty("summary", summary);
        server.store().add(RESULT + words, result);
    }

    private static final class ResultPageRoute implements StandInRoute {
        @Override
        public StandInAnswer answer(StandInCall call) {
            String words = call.field("wd");
            String pn = call.field("pn");
            int offset = pn == null || pn.isEmpty() ? 0 : Integer.parseInt(pn);
            List<JsonObject> results = call.server().store().list(RESULT + (words == null ? "" : words));
            StringBuilder page = new StringBuilder("<html><head><title>")
                    .append(escape(words)).append("</title></head><body><div id=\"content_left\">");
            for (int i = offset; i < results.size() && i < offset + PAGE_SIZE; i++) {
                JsonObject r = results.get(i);
                page.append("<div class=\"result\"><h3 class=\"t\"><a href=\"")
                        .append(escape(StandInCall.string(r, "url"))).append("\">")
                        .append(escape(StandInCall.string(r, "title"))).append("</a></h3><div class=\"c-abstract\">")
                        .append(escape(StandInCall.string(r, "summary"))).append("</div></div>");
            }
            page.append("</div></body></html>");
            return StandInAnswer.raw(200, "text/html;charset=UTF-8", page.toString().getBytes(UTF8));
        }
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
