/*
 * Turns emoticon codes in text into inline image spans and edits EditText content around them. The
 * static initializer starts EmojiManager with the application context, so the class can only load
 * once SOSApplication has a context. The same pattern map from EmojiManager.getEmoticons drives
 * two things. Conversion runs through getSmiledText, addSmiles, getImageSpanForSpan, getImageSpan
 * and getDrawable. The deletion test runs through containsKey. Any icon that cannot be resolved or
 * loaded falls back to drawable ee_1.
 */
package com.talnodex.im.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.talnodex.application.SOSApplication;
import com.talnodex.im.emoji.model.EmojiItem;
import com.talnodex.lib.common.utils.ImageUtils;
import com.talnodex.mgm.AppResources;

import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {

    private static float density = SOSApplication.getAppContext().getResources().getDisplayMetrics().density;
    private static final Spannable.Factory spannableFactory;

    static {
        // The manager is initialised before spannableFactory is set and before any static method
        // can read its emoticons.
        EmojiManager.getInstance(SOSApplication.getAppContext()).init();
        spannableFactory = Spannable.Factory.getInstance();
    }


    /**
     * 获取表情对应名字
     */
    public static String getEmojiName(Context context, String groupId, String text) {
        EmojiManager emojiManager = EmojiManager.getInstance(context);
        return emojiManager.getEmojiName(groupId, text);
    }

    /**
     * 往EditText中插入表情
     */
    public static void insertEmoji(Context ctx, EditText editText, String emojiName) {
        // getSelectionStart returns -1 when there is no cursor, and then nothing is inserted.
        int index = editText.getSelectionStart();
        if (index >= 0) {
            // A String argument picks the CharSequence overload, so the name is wrapped and
            // converted to image spans before it is inserted at the cursor.
            Spannable cut = getSmiledText(ctx, emojiName);
            Editable editable = editText.getText();
            editable.insert(index, cut);
        }

    }


    /**
     * 剪短EditText文字内容
     */
    public static void deleteEmoji(EditText editText) {
        if (editText != null && !TextUtils.isEmpty(editText.getText())) {
            int selectionStart = editText.getSelectionStart();
            // Worked example: text "hi[smile]" with the cursor at 9 gives content "hi[smile]",
            // beginIndex 2 and key "[smile]". If a pattern matches, all of 2..9 is deleted;
            // otherwise only 8..9 is deleted. A cursor at 0 deletes nothing.
            if (selectionStart > 0) {
                boolean isFind = false;
                String content = editText.getText().toString();
                content = content.substring(0, selectionStart); //截取游标前内容
                int beginIndex = content.lastIndexOf("["); //根据"["索引来判定是否添加表情

                if (beginIndex != -1) {
                    String key = content.substring(beginIndex, selectionStart);//取出要表情的key
                    // containsKey needs the key to end at its first "]", so text typed after an
                    // emoticon is not taken for it.
                    if (containsKey(key.toString())) { //如果包含表情
                        isFind = true;
                        editText.getEditableText().delete(beginIndex, selectionStart);
                    }
                }
                //如果不包含表情按键盘删除效果执行
                if (!isFind) {
                    // This falls back to removing the single character before the cursor, the same
                    // as a plain backspace.
                    editText.getEditableText().delete(selectionStart - 1, selectionStart);
                }
            }
        }

    }

    /**
     * 替换文本中的Emoji
     */
    public static Spannable getSmiledText(Context ctx, CharSequence text) {
        // The text is wrapped in a new Spannable first, so the caller's CharSequence is left
        // unchanged.
        return getSmiledText(ctx, getSpannableByText(text));
    }


    /**
     * 将Spannable内容转换为Emoji
     */
    public static Spannable getSmiledText(Context context, Spannable spannable) {
        // The given spannable is changed in place, and the same instance is returned. The boolean
        // from addSmiles is discarded.
        EmojiManager emojiManager = EmojiManager.getInstance(context);
        addSmiles(context, spannable, emojiManager.getEmoticons());
        return spannable;
    }

    public static Spannable getSpannableByText(CharSequence text) {
        return spannableFactory.newSpannable(text);
    }

    /**
     * 判断字符串中是否包含在表情包中
     * The text must end at its first "]": the patterns are found anywhere in it, so text typed
     * after an emoticon would otherwise be taken for it.
     */
    public static boolean containsKey(String content) {
        EmojiManager emojiManager = EmojiManager.getInstance(SOSApplication.getAppContext());
        Map<Pattern, ?> emoticons = emojiManager.getEmoticons();
        // Worked example: "[a]x" has its first "]" at 2 while length-1 is 3, so the result is
        // false before any pattern runs.
        return content.indexOf("]") == content.length() - 1 && containsKeyFromMatchs(emoticons, content);
    }


    /**
     * 判断字符串是否包含表情包中键值key
     */
    public static <T> boolean containsKeyFromMatchs(Map<Pattern, T> emoticons, String content) {
        // Returns true at the first pattern that finds a match anywhere in the content. An empty
        // map gives false.
        Set<Pattern> patternSet = emoticons.keySet();
        boolean result = false;
        for (Pattern pattern : patternSet) {
            Matcher matcher = pattern.matcher(content);
            if (matcher.find()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * For each match, any ImageSpans lying wholly inside it are removed and replaced, so running
     * the conversion again swaps spans instead of stacking them. If a span crosses the match
     * edges, the match is skipped to avoid overlapping images. Returns whether any span was set.
     */
    private static <T> boolean addSmiles(final Context context, final Spannable spannable, final Map<Pattern, T> emoticons) {
        boolean hasChanges = false;
        Set<Map.Entry<Pattern, T>> emSet = emoticons.entrySet();
        for (Map.Entry<Pattern, T> entry : emSet) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                boolean set = true;
                for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
                    if (spannable.getSpanStart(span) >= matcher.start() &&
                            spannable.getSpanEnd(span) <= matcher.end()) {
                        spannable.removeSpan(span);
                    } else {
                        set = false;
                        break;
                    }
                }

                if (set) {
                    hasChanges = true;
                    // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge from being drawn
                    // into the image.
                    spannable.setSpan(getImageSpanForSpan(context, entry.getValue()),
                            matcher.start(), matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return hasChanges;
    }

    /**
     * An Integer value is used as a drawable id. For an EmojiItem, the type of getIcon picks the
     * getImageSpan overload. Any other value gets ee_1.
     */
    private static <T> ImageSpan getImageSpanForSpan(final Context context, final T span) {
        if (span instanceof Integer) {
            return getImageSpan(context, (Integer) span);
        } else if (span instanceof EmojiItem) {
            return getImageSpan(context, ((EmojiItem) span).getIcon());
        } else {
            return getImageSpan(context, Integer.valueOf(AppResources.DrawableIds.ee_1));
        }

    }

    /**
     * Any failure to load the drawable, such as an unknown id, falls back to ee_1. That fallback
     * load is not itself guarded.
     */
    private static ImageSpan getImageSpan(Context context, Integer span) {
        Drawable drawable;
        try {
            drawable = getDrawable(context, span.intValue());
        } catch (Exception e) {
            drawable = getDrawable(context, AppResources.DrawableIds.ee_1);
        }

        return new ImageSpan(drawable);
    }

    /**
     * ImageSpan
     */
    private static ImageSpan getImageSpan(Context context, String expression) {
        Drawable drawable;
        try {
            drawable = getDrawable(context, expression);
        } catch (Exception e) {
            drawable = getDrawable(context, AppResources.DrawableIds.ee_1);
        }

        return new ImageSpan(drawable);
    }

    @NonNull
    private static Drawable getDrawable(Context context, int expressionResId) {
        Drawable drawable = context.getResources().getDrawable(expressionResId);
        // The image is scaled to three quarters of its intrinsic size, with integer truncation:
        // 48x48 becomes 36x36, and 50 becomes 37.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 3 / 4, drawable.getIntrinsicHeight() * 3 / 4);
        return drawable;
    }

    public static Drawable getDrawable(Context ctx, Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(ctx.getResources(), bitmap);
        // The bounds are a fixed 63 by 63 pixels and are not scaled by screen density.
        drawable.setBounds(0, 0, 63, 63);
        return drawable;
    }

    public static Drawable getDrawable(Context ctx, String emoji) {
        // The bitmap comes from ImageUtils.load using the string, then gets the fixed 63-pixel
        // bounds.
        return getDrawable(ctx, ImageUtils.load(emoji));
    }

}
