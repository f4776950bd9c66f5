/*
 * Keeps one draft comment per comment type in session preferences as Gson JSON, and can restore it
 * into an empty text field with mention spans over the named people.
 */
package com.talnodex.plugin.template;

import android.content.SharedPreferences;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.im.view.widget.MentionSpan;
import com.talnodex.plugin.model.CommentRequest;
import com.talnodex.util.AppPreferences;

/**
 * Description : 评论存储
 */
public class TemplateStore {
    public static void save(CommentRequest cmr) {
        if (cmr == null)
            return;
        String json = new Gson().toJson(cmr);
        if (!TextUtils.isEmpty(cmr.getCommentType())) {
            SharedPreferences preferences = AppPreferences.getSessionPrefs();
            // commit writes synchronously. A request with an empty comment type is not stored at
            // all.
            preferences.edit().putString(cmr.getCommentType(), json).commit();
        }

    }

    public static CommentRequest load(String type) {
        SharedPreferences preferences = AppPreferences.getSessionPrefs();
        String cmrJson = preferences.getString(type, "");
        return TextUtils.isEmpty(cmrJson) ? null : new Gson().fromJson(cmrJson, CommentRequest.class);
    }

    public static Editable applyHighlights(Editable editable, CommentRequest cmr) {
        // Only fills an empty field, so text already typed is never overwritten.
        if (cmr == null || editable == null || editable.length() != 0)
            return editable;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(cmr.getContent());
        int lastNameindex = 0;
        for (int i = 0; i < cmr.getNames().size(); i++) {
            String n = cmr.getNames().get(i);
            String id = cmr.getIds().get(i);
            // Names and ids are matched by index, and each search starts after the previous match.
            // With "hi @A and @A" and names ["@A","@A"], the spans land at 3 and 10. A name that
            // is not found gets no span and does not move the start.
            int nameIndex = cmr.getContent().indexOf(n, lastNameindex);
            if (nameIndex != -1) {
                spannableStringBuilder.setSpan(new MentionSpan(id, n), nameIndex, nameIndex + n.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                lastNameindex = nameIndex + n.length();
            }
        }
        editable.append(spannableStringBuilder);
        return editable;
    }

}
