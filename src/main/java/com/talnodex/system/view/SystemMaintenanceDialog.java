/*
 * Dialog fragment that shows a maintenance notice with a top image, title and description.
 * newInstance stores the three strings in the arguments bundle, initData reads them back and sets
 * a no-title style, and initViews finds the views and then binds the values. Empty title or
 * description leaves the layout's text; an empty image URL shows the bundled maintenance drawable,
 * and a URL is loaded with that drawable as placeholder. The close view dismisses the dialog.
 */
package com.talnodex.system.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.lib.image.ImageLoader;
import com.talnodex.lib.common.utils.CollectionUtil;
import com.talnodex.lib.common.view.BaseDialogFragment;

public class SystemMaintenanceDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String ARGUMENT_EXTRA_IMAGE_URL = "extra_image_url";
    private static final String ARGUMENT_EXTRA_TITLE = "extra_title";
    private static final String ARGUMENT_EXTRA_DESC = "extra_desc";

    private TextView titleView;
    private TextView contentView;
    private ImageView closeView;
    private ImageView topImageView;

    private String imageUrl;
    private String title;
    private String desc;

    /**
     * Values go through setArguments rather than fields, because the framework keeps fragment
     * arguments when it recreates the fragment.
     */
    public static SystemMaintenanceDialog newInstance(String imageUrl, String title, String desc) {
        SystemMaintenanceDialog fragment = new SystemMaintenanceDialog();
        Bundle args = new Bundle();
        args.putString(ARGUMENT_EXTRA_IMAGE_URL, imageUrl);
        args.putString(ARGUMENT_EXTRA_TITLE, title);
        args.putString(ARGUMENT_EXTRA_DESC, desc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.talnodex.mgm.R.layout.dialog_system_maintenance;
    }

    @Override
    protected void initData() {
        setStyle(STYLE_NO_TITLE, com.talnodex.mgm.R.style.dialog_fragment_style);
        Bundle bundle = getArguments();
        if (bundle != null) {
            imageUrl = bundle.getString(ARGUMENT_EXTRA_IMAGE_URL);
            title = bundle.getString(ARGUMENT_EXTRA_TITLE);
            desc = bundle.getString(ARGUMENT_EXTRA_DESC);
        }
    }

    @Override
    protected void initViews(View view) {
        titleView = (TextView) findViewIn(view, com.talnodex.mgm.R.id.title);
        contentView = (TextView) findViewIn(view, com.talnodex.mgm.R.id.content);
        topImageView = (ImageView) findViewIn(view, com.talnodex.mgm.R.id.top_image);
        closeView = (ImageView) findViewIn(view, com.talnodex.mgm.R.id.close);
        closeView.setOnClickListener(this);
        // Binds the fields initData took from the arguments; null or empty values leave each view
        // unchanged.
        bindData();
    }

    private void bindData() {
        setTitleText(title);
        setDescText(desc);
        loadTopImage(imageUrl);
    }

    private void loadTopImage(String imageUrl) {
        if (topImageView != null) {
            // With a URL, ImageLoader shows the bundled drawable as placeholder until the image
            // arrives; without one, that drawable is set directly, so the top image is never left
            // blank by this method.
            if (CollectionUtil.isNotEmpty(imageUrl)) {
                ImageLoader.with(getActivity())
                        .load(imageUrl)
                        .placeholder(com.talnodex.mgm.R.drawable.system_software_maintenance_top_image)
                        .into(topImageView);
            } else {
                topImageView.setImageResource(com.talnodex.mgm.R.drawable.system_software_maintenance_top_image);
            }
        }
    }

    private void setTitleText(String title) {
        if (titleView != null && CollectionUtil.isNotEmpty(title)) {
            titleView.setText(title);
        }
    }

    private void setDescText(String desc) {
        if (contentView != null && CollectionUtil.isNotEmpty(desc)) {
            contentView.setText(desc);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == closeView) {
            // Closes through the base class's dismissSafely rather than calling dismiss directly.
            dismissSafely();
        }
    }



}
