/*
 * Builds the list and reply requests for one target identified by a code, which every request
 * carries as the "code" parameter. CommentManager asks it for URLs, parameters, and the cache type
 * and key. For replies, buildReplyRequest pairs the builder with a CodePhotoUploadListener, which
 * fills the JSON array sent as "photoUrls" with one entry per added file.
 */
package com.talnodex.comment.list;

import android.text.TextUtils;

import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.db.entity.Comment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;

public class CodeCommentSource implements CommentSource {
    private String targetCode;

    public CodeCommentSource(String targetCode) {
        this.targetCode = targetCode;
    }

    @Override
    public String getListUrl() {
        return ApiConfig.getDailyCommentUrl();
    }

    @Override
    public String getReplyUrl() {
        return ApiConfig.addDailyCommentUrl();
    }

    @Override
    public RequestParams buildPageRequest(int pageSize, long time) {
        RequestBuilder builder = buildBaseRequest()
            .put("pageSize", pageSize);
        // A time of 0 is what CommentManager passes when no comments are loaded, so "time" is left
        // out; any other value is sent as given.
        if (time != 0) {
            builder.put("time", time);
        }
        return builder.buildUserStr();
    }

    @Override
    public RequestParams buildReplyRequest(Comment comment) {
        final JSONArray content = new JSONArray();

        List<String> paths = new ArrayList<>();
        String photoUrl = comment.getPhotoUrl();
        // Photo paths are ";"-separated, so "a.jpg;b.jpg" gives two files. A null or empty value
        // leaves the list empty, so no files are added.
        if (!TextUtils.isEmpty(photoUrl)) {
            paths = Arrays.asList(photoUrl.split(";"));
        }

        // The listener is set before addFiles so it is registered when the files are added;
        // content is the same array the listener appends to.
        RequestParams params = buildBaseRequest()
            .putIfNotNull("replyCode", comment.getReplyCode())
            .putIfNotNull("replyCommentId", comment.getReplyCommentId())
            .setListener(new CodePhotoUploadListener(this, content))
            .addFiles(paths, true)
            .putIfNotNull("photoUrls", content)
            .put("content", comment.getDescribe())
            .buildUserStr();
        // Multipart is set even when paths is empty.
        params.setMultipart(true);
        return params;
    }

    @Override
    public String getCacheKey() {
        return targetCode;
    }

    @Override
    public int getType() {
        // Together with getCacheKey this forms the repository key; type 1 keeps these entries
        // apart from the other sources, which use 0 and 2.
        return 1;
    }

    private RequestBuilder buildBaseRequest() {
        RequestBuilder builder = RequestBuilder.create();
        builder.put("code", targetCode);
        return builder;
    }
}
