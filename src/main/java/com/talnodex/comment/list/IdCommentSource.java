/*
 * Builds the list and reply requests for one target identified by an id, which every request
 * carries as the "id" parameter. CommentManager uses it for URLs, parameters, and the cache type
 * and key. For replies, buildReplyRequest wires an IdPhotoUploadListener that turns each added
 * file into an entry of the "photoUrls" array.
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

public class IdCommentSource implements CommentSource {
    private String targetId;

    public IdCommentSource(String targetId) {
        this.targetId = targetId;
    }

    @Override
    public String getListUrl() {
        return ApiConfig.getExamineCommentUrl();
    }

    @Override
    public String getReplyUrl() {
        return ApiConfig.addExamineCommentUrl();
    }

    @Override
    public RequestParams buildPageRequest(int pageSize, long time) {
        RequestBuilder builder = buildBaseRequest()
            .put("pageSize", pageSize);
        // A time of 0 means no comments are loaded yet, so no "time" parameter is sent.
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
        // Paths are split on ";": "x.png;y.png" yields two files. A null or empty value keeps the
        // list empty, and no files are added.
        if (!TextUtils.isEmpty(photoUrl)) {
            paths = Arrays.asList(photoUrl.split(";"));
        }

        // Registering the listener before addFiles lets it see the added files; content is the
        // array it appends to.
        RequestParams params = buildBaseRequest()
            .putIfNotNull("replyCode", comment.getReplyCode())
            .putIfNotNull("replyCommentId", comment.getReplyCommentId())
            .setListener(new IdPhotoUploadListener(this, content))
            .addFiles(paths, true)
            .putIfNotNull("photoUrls", content)
            .put("content", comment.getDescribe())
            .buildUserStr();
        params.setMultipart(true);
        return params;
    }

    @Override
    public String getCacheKey() {
        return targetId;
    }

    @Override
    public int getType() {
        // Type 2 keeps this source's cache entries apart from the other sources, which use 0 and
        // 1, even when the key strings match.
        return 2;
    }

    private RequestBuilder buildBaseRequest() {
        RequestBuilder builder = RequestBuilder.create();
        builder.put("id", targetId);
        return builder;
    }

}
