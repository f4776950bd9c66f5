/*
 * Drives loading and replying for one CommentSource. Each call checks the source, posts that
 * source's request through the shared HTTP client under the context set by init, and passes the
 * response to a handler that reports back to the caller. The handlers write the sorted page into
 * comments, which getEarliestTime reads to choose the time for the next page request.
 * CommentsRefreshHandler also stores the page through saveCachedComments.
 */
package com.talnodex.comment.list;

import android.content.Context;

import com.talnodex.application.SOSApplication;
import com.talnodex.net.AppHttpClient;
import com.talnodex.db.entity.Comment;
import com.talnodex.db.repo.CommentRepository;

import java.util.Comparator;
import java.util.List;

public class CommentManager implements CommentPresenter {

    private final CommentSource source;
    private final AppHttpClient http;
    /**
     * Set by init; every request is tied to it, so cancel can stop them.
     */
    private Context context;
    private final CommentRepository cache;

    /**
     * The handlers sort this ascending by time, so index 0 is the earliest comment. It is null
     * until a page has loaded.
     */
    List<Comment> comments;
    Comparator<Comment> timeComparator = new CommentTimeComparator(this);

    public CommentManager(CommentSource source) {
        this.source = source;
        http = SOSApplication.getAppDataHelper();
        cache = new CommentRepository();
    }

    @Override
    public void loadCommentsWithCache(CommentPageCallback callback) {
        // With no source there is no URL or request to build, so the caller gets onError and no
        // request is made.
        if (source == null) {
            callback.onError();
            return;
        }

        // Cached comments are reported before the network request is issued, so the caller can
        // show them while the page loads.
        List<Comment> cached = loadCachedComments();
        callback.onCachedLoaded(cached.size(), cached);

        // Asks for 10 comments. On the first load getEarliestTime returns 0, so the source leaves
        // out the time parameter.
        http.post(context, source.getListUrl(), source.buildPageRequest(10, getEarliestTime()), new CommentsRefreshHandler(this, callback));
    }

    @Override
    public void refreshComments(CommentsCallback callback) {
        if (source == null) {
            callback.onError();
            return;
        }
        http.post(context, source.getListUrl(), source.buildPageRequest(10, getEarliestTime()), new FirstPageHandler(this, callback));
    }

    @Override
    public void replyToComment(Comment comment, ReplyCallback callback) {
        if (source == null) {
            callback.onError();
            return;
        }

        // A reply that carries files goes out as multipart (the client does so for file parameters).
        http.post(context, source.getReplyUrl(), source.buildReplyRequest(comment), new ReplyResponseHandler(this, callback));
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void cancel(Context context) {
        // Cancels requests tagged with the context passed here. This reaches the requests posted
        // under init's context only when the caller passes that same context.
        http.cancelRequests(context, true);
    }

    /**
     * Example: loaded comments with times 100 and 250 give 100. A null or empty list gives 0.
     */
    private long getEarliestTime() {
        return comments != null && comments.size() > 0
            ? comments.get(0).getTime() : 0;
    }

    private List<Comment> loadCachedComments() {
        return cache.findComments(source.getType(), source.getCacheKey());
    }

    /**
     * Package-private so CommentsRefreshHandler can store a loaded page under this source's type
     * and key.
     */
    void saveCachedComments(List<Comment> comments) {
        cache.saveComments(source.getType(), source.getCacheKey(), comments);
    }

}
