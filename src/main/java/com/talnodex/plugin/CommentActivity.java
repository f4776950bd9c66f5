/*
 * Comment input sheet. On creation it finds its views, applies highlights from a stored template
 * if one loads, fades in a dark backdrop and slides the bottom bar up. Sending puts the text and
 * the ids of its mention spans into result code 16. The overridden finish saves the text as a
 * draft, hides the keyboard and starts the exit animations instead of closing at once. Picking
 * people from the organisation tree inserts one mention span per person at the cursor.
 */
package com.talnodex.plugin;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.im.view.widget.MentionSpan;
import com.talnodex.log.Logger;
import com.talnodex.plugin.model.CommentRequest;
import com.talnodex.plugin.template.TemplateStore;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.Arrays;

public class CommentActivity extends Activity {

    private View layout;
    LinearLayout bottomBar;
    EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initViews();
        showComment();
    }

    public void showComment() {
        CommentRequest template = TemplateStore.load("comment_schedule");
        if (null != template) {
            Editable editable = editText.getText();
            TemplateStore.applyHighlights(editable, template);
        }
        // Fades the backdrop from fully transparent to black at alpha 0x66 (about 40 percent) over
        // 200 ms. hideComment runs the same fade in reverse.
        ValueAnimator animator = ObjectAnimator.ofInt(layout, "backgroundColor", 0, 0x66000000);
        animator.setDuration(200);
        // Without the ARGB evaluator the color would be interpolated as one plain int, which gives
        // wrong in-between colors instead of a smooth fade.
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(0);
        animator.start();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_in);
        // The bar is set visible only when this slide-in ends, through the listener.
        animation.setAnimationListener(new BottomBarShowListener(this));
        bottomBar.startAnimation(animation);
    }

    public void hideComment() {
        ValueAnimator animator = ObjectAnimator.ofInt(layout, "backgroundColor", 0x66000000, 0);
        animator.setDuration(200);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setRepeatCount(0);
        animator.start();

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_bottom_out);
        animation.setAnimationListener(new CommentAnimationEndListener(this));
        bottomBar.startAnimation(animation);
    }

    public void editClick(View view) {
    }

    public void send(View view) {
        Editable content = editText.getText();
        // Empty text is rejected with a toast. The sheet stays open and no result is set.
        if (content.length() == 0) {
            Toast toast = Toast.makeText(this, StringResources.getString(R.string.pinglunneirongweikong), Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
            return;
        }
        // Only spans are counted, so a name typed by hand without a MentionSpan is not reported as
        // a mention.
        MentionSpan[] spans = editText.getText().getSpans(0, content.length(), MentionSpan.class);
        ArrayList<String> uids = new ArrayList<>();
        for (MentionSpan span : spans) {
            uids.add(span.getMentionId());
        }
        Intent result = new Intent();
        result.putExtra("content", content.toString());
        result.putStringArrayListExtra("ids", uids);
        // Result code 16 carries the text under "content" and the mention ids under "ids".
        setResult(16, result);
        Logger.error("CommentActivity", "content: " + content.toString());
        Logger.error("CommentActivity", "ids: " + Arrays.toString(uids.toArray()));
        // This is the overridden finish, so a sent comment is also saved as a draft and the sheet
        // animates out before it closes.
        finish();
    }

    private void initViews() {
        layout = findViewById(R.id.layout);
        layout.setOnTouchListener(new BackOnTouchListener(this));

        bottomBar = (LinearLayout) findViewById(R.id.bar_bottom);
        editText = (EditText) findViewById(R.id.edit);
        editText.setOnClickListener(new CommentClickListener(this));
        editText.addTextChangedListener(new CommentTextWatcher(this));
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (Activity.RESULT_OK == resultCode && null != data) {
                    // The picker's selection comes back as a serializable list. An empty list
                    // leaves the text unchanged.
                    ArrayList<PopMenuItem> result = (ArrayList<PopMenuItem>) data
                            .getSerializableExtra("ORGTREESIFTPARAMS_RESULT");
                    if (!result.isEmpty()) {
                        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                        for (PopMenuItem item : result) {
                            String uid = item.getUid();
                            // Each person becomes "@name " with a trailing space and its own span.
                            // For Ann and Bo the built text is "@Ann @Bo ", with spans 0 to 5 and
                            // 5 to 9.
                            String mention = "@" + item.getName() + " ";
                            MentionSpan mentionSpan = new MentionSpan(uid, mention);
                            int start = stringBuilder.length();
                            stringBuilder.append(mention);
                            stringBuilder.setSpan(mentionSpan, start, start + mention.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        int cursorPosition = editText.getSelectionStart();
                        Editable editable = editText.getText();
                        // Replaces the single character just before the cursor with all the built
                        // mentions and their spans.
                        editable.replace(cursorPosition - 1, cursorPosition, stringBuilder);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The draft is read from the edit text before the sheet starts to animate away. super.finish
     * is not called here.
     */
    @Override
    public void finish() {
        saveComment();
        hideKeyboard();
        hideComment();
    }

    /**
     * Saves a request to the template store, even when the text is empty. The request holds the
     * current text, the ids and names of its mention spans, the current time and type 1.
     */
    private void saveComment() {
        Editable content = editText.getText();
        MentionSpan[] spans = editText.getText().getSpans(0, content.length(), MentionSpan.class);
        ArrayList<String> uids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        for (MentionSpan span : spans) {
            uids.add(span.getMentionId());
            names.add(span.getName());
        }
        CommentRequest req = new CommentRequest();
        req.setContent(content.toString());
        req.setCreateon(System.currentTimeMillis());
        req.setType(1);
        req.setIds(uids);
        req.setNames(names);
        TemplateStore.save(req);
    }

    // Closes the activity once the exit animation has finished
    void superFinish() {
        super.finish();
    }
}
