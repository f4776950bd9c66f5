/*
 * Builds the list and reply requests for one schedule over a time window. Every request carries
 * scheduleId, startTime, endTime and visitType. CommentManager uses it for URLs, parameters, and
 * the cache type and key. For replies, a SchedulePhotoUploadListener fills the "photoUrls" array
 * with one entry per added file.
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

public class ScheduleCommentSource implements CommentSource {
    private final String scheduleId;
    private final long startTime;
    private final long endTime;
    private final int visitType;

    public ScheduleCommentSource(String scheduleId, long startTime, long endTime, int visitType) {
        this.scheduleId = scheduleId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.visitType = visitType;
    }

    @Override
    public String getListUrl() {
        return ApiConfig.getScheduleCommentUrl();
    }

    @Override
    public String getReplyUrl() {
        return ApiConfig.addSchCommentUrl();
    }

    @Override
    public RequestParams buildPageRequest(int pageSize, long time) {
        RequestBuilder builder = buildBaseRequest()
            .put("pageSize", pageSize);
        // A time of 0 means no comments are loaded, so "time" is omitted. Any other value narrows
        // the page relative to the earliest loaded comment.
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
        // A ";"-separated value such as "a.jpg;b.jpg" gives two paths. A null or empty value gives
        // none, so no files are added.
        if (!TextUtils.isEmpty(photoUrl)) {
            paths = Arrays.asList(photoUrl.split(";"));
        }

        // The listener is set before addFiles so it is registered when the files are added;
        // content is the array it fills.
        RequestParams params = buildBaseRequest()
            .putIfNotNull("replyCode", comment.getReplyCode())
            .putIfNotNull("replyCommentId", comment.getReplyCommentId())
            .setListener(new SchedulePhotoUploadListener(this, content))
            .addFiles(paths, true)
            .putIfNotNull("photoUrls", content)
            .put("content", comment.getDescribe())
            .buildUserStr();
        params.setMultipart(true);
        return params;
    }

    @Override
    public String getCacheKey() {
        // Example: id "abc" with times 1000 and 2000 gives "abc_1000_2000". visitType is not part
        // of the key, so sources that differ only in visitType read and write the same cache
        // entries.
        return scheduleId + "_" + startTime + "_" + endTime;
    }

    @Override
    public int getType() {
        // Type 0 separates schedule entries from the other sources, which use 1 and 2.
        return 0;
    }

    private RequestBuilder buildBaseRequest() {
        RequestBuilder builder = RequestBuilder.create();
        builder.put("scheduleId", scheduleId)
            .put("startTime", startTime)
            .put("endTime", endTime)
            .put("visitType", visitType);
        return builder;
    }

}
