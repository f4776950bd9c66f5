/*
 * Shows one duang as a title-less dialog placed at the top of the window, with its content, sender
 * name, and date and time. newInstance stores the duang as a Parcelable argument, onCreate reads
 * it back and onViewCreated binds it to the views found in onCreateView. openDetail opens
 * DuangDetailActivity by code and dismisses the dialog. onStart sizes the window to full width and
 * a fixed height from resources, and onResume posts DismissRunnable 6000 ms later.
 */
package com.talnodex.duang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.db.entity.Duang;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.DateUtils2;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;

public class DuangDialogFragment extends DialogFragment {
    protected FragmentActivity activity;

    private Duang duang;
    private LinearLayout contentLayout;
    private TextView contentView;
    private TextView nameView;
    private TextView dateView;
    private TextView timeView;
    private ImageView dismissButton;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that openDetail can start the detail screen; the cast throws if the host is not
        // a FragmentActivity.
        activity = (FragmentActivity) context;
    }

    public static DuangDialogFragment newInstance(@NonNull Duang duang) {
        DuangDialogFragment fragment = new DuangDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PARAM_DUANG", duang);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // newInstance is the path that sets the argument read here.
            duang = getArguments().getParcelable("PARAM_DUANG");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.duang_dialog, container);
        contentLayout = (LinearLayout) fragment.findViewById(
                R.id.ll_duang_dialog);
        contentView = (TextView) fragment.findViewById(R.id.tv_content);
        nameView = (TextView) fragment.findViewById(R.id.tv_name);
        dateView = (TextView) fragment.findViewById(R.id.tv_month_day);
        timeView = (TextView) fragment.findViewById(R.id.tv_hour_min);
        dismissButton = (ImageView) fragment.findViewById(R.id.iv_dismiss);
        return fragment;
    }

    private void setupWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            //设置显示和隐藏的动画  
            window.setWindowAnimations(R.style.animstyle_duang);
            // Clearing the dim and adding FLAG_NOT_TOUCH_MODAL let touches outside the dialog
            // reach the screen behind it, while outside taps do not cancel the dialog.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            //触摸屏幕范围外无效  
            getDialog().setCanceledOnTouchOutside(false);
            setCancelable(true);
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setGravity(Gravity.TOP);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupWindow();

        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, duang.getUid());

        // EFFECTS content
        if (TextUtils.isEmpty(duang.getContent())) {
            contentView.setVisibility(View.GONE);
        }
        contentView.setText(duang.getContent());
        // An unknown sender shows an empty name.
        nameView.setText(friend != null ? friend.getName(): "");
        contentLayout.setOnClickListener(new DuangDialogClickListener(this));
        dismissButton.setOnClickListener(new DismissOnClickListener(this));
        // SendType "1" takes the time from getSendTime, parsed with the pattern yyyy-MM-dd HH:mm;
        // any other type uses the creation timestamp.
        if ("1".equals(duang.getSendType())) {
            showDateTime(DateUtils2.parseToMillis(duang.getSendTime(), "yyyy-MM-dd HH:mm"));
        } else {
            showDateTime(StatsFormatter.toLong(duang.getCreateon()));
        }
    }

    /**
     * Formats the time as a month-day part, a space and an hour-minute part, then splits on the
     * space: "03月05日 14:07" gives "03月05日" and "14:07". Any exception, such as a missing second
     * part, is only logged and leaves both views as they were.
     */
    private void showDateTime(long timestamp) {
        try {
            String[] dateTime = DateUtils2.formatTimestamp(timestamp,
                    "MM月dd日 HH:mm").split(" ");
            dateView.setText(dateTime[0]);
            timeView.setText(dateTime[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void openDetail() {
        if (duang != null) {
            DuangDetailActivity.start(activity, duang.getDuangCode());
            // dismissAllowingStateLoss does not throw if the state was already saved by the time
            // the detail screen starts.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            // Full width, with the height taken from the duang_dialog_height dimension.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.duang_dialog_height));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on the content view, so the runnable runs on the main thread 6000 ms after each
        // resume; every resume posts another one.
        contentView.postDelayed(new DismissRunnable(this), 6000);
    }
}
