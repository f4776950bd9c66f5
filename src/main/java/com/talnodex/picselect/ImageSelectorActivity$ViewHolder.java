package com.talnodex.picselect;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.camera.CameraActivity;
import com.talnodex.waiqin.R;

/**
 * Holds one grid cell; position is the adapter position, which includes the camera cell when that
 * cell is shown.
 */
public class ImageSelectorActivity$ViewHolder {

    @Bind(R.id.imgQueue)
    ImageView imgQueue;
    @Bind(R.id.imgQueueMultiSelected)
    CheckBox imgQueueMultiSelected;

    private ImageItem item;
    final ImageSelectorActivity activity;
    private int position;

    public ImageSelectorActivity$ViewHolder(ImageSelectorActivity activity, View view) {
        this.activity = activity;
        ButterKnife.bind(this, view);
    }

    public void bindItem(int position, ImageItem item) {
        this.position = position;
        this.item = item;
    }

    @OnClick(R.id.imgQueue)
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ImageSelectorPresenter presenter = activity.presenter;
        // With the camera shown, cell 0 is the camera entry rather than an image.
        if (presenter.isShowCamera() && position == 0) {
            // A full selection blocks taking a new photo, because that photo would be added on top
            // of it.
            if (!presenter.isFull()) {
                Intent intent1 = new Intent(activity, CameraActivity.class);
                activity.startActivityForResult(intent1, 10);
            } else {
                String tip = StringResources.getString2(R.string.tupianxuanzeyidashangxian__);
                Toast toast = Toast.makeText(activity, tip, Toast.LENGTH_SHORT);
                // This is always true, so the toast always goes through VdsAgent.
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
            }

            return;
        }


        int p = position;
        if (presenter.isShowCamera()) {
            // the first cell is the camera, so image positions are shifted by one
            p = position - 1;
        }

        // The pager pages through all images, starting at p.
        presenter.setShowingSelected(false);
        Intent intent = new Intent(activity, ImagePagerSelectorActivity.class);
        intent.putExtra("position", p);

        activity.startActivityForResult(intent, 11);
    }

    @OnCheckedChanged(R.id.imgQueueMultiSelected)
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        ImageSelectorPresenter presenter = activity.presenter;
        // Only a real change is forwarded, so setting the state while binding the cell does not
        // toggle the selection twice.
        if (presenter.isSelected(item) != isChecked) {
            presenter.toggleItem(buttonView, item, isChecked);
        }
    }
}
