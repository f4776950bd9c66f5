/*
 * Handles taps on the gallery grid. With showCamera on, cell 0 opens the camera unless the
 * selection limit has been reached, and every other cell is shifted down by one to index the
 * images. In single mode, the tapped image's path is returned at once in "all_path". Otherwise the
 * tap toggles that image's selection, and the submit text view is updated to match the new count.
 */
package com.talnodex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.camera.CameraActivity;
import com.talnodex.waiqin.R;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {
    final CustomGalleryActivity activity;

    GalleryItemClickListener(CustomGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        int maxCount;
        int i;
        if (activity.showCamera) {
            if (position == 0) {
                maxCount = activity.mostImageNum;
                // Taking a photo would add one more image, so the camera is blocked once
                // mostImageNum images are selected; the limit toast is shown and nothing is
                // started.
                if (activity.imageAdapter.getSelectedItems().size() >= maxCount) {
                    Toast toast = Toast.makeText(activity, StringResources.getString(R.string.tupianxuanzeyidashangxian__), Toast.LENGTH_SHORT);
                    if (!(toast instanceof Toast)) {
                        toast.show();
                        return;
                    }
                    VdsAgent.showToast(toast);
                    return;
                }
                Intent i2 = new Intent(activity, CameraActivity.class);
                activity.startActivityForResult(i2, activity.imagePreviewRequestCode);
                return;
            }
            // Example: with the camera tile present, cell 3 becomes image index 2.
            i = position - 1;
        } else {
            i = position;
        }
        String[] camiiPath;
        Intent intent;
        if (activity.isSingleMode) {
            camiiPath = new String[1];
            // getItem receives the raw position because it applies the camera offset itself.
            camiiPath[0] = ((GalleryImageItem) activity.imageAdapter.getItem(position)).imagePath;
            intent = new Intent().putExtra("all_path", camiiPath);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.imageAdapter.toggleSelection(view, i);
            // With at least one selection, the button is enabled and shows the count, for example
            // "(2) 提交". At zero it goes back to the plain label, disabled and grey.
            if (activity.imageAdapter.getSelectedItems().size() > 0) {
                activity.rightTextView.setEnabled(true);
                activity.rightTextView.setTextAppearance(activity, R.style.new_comm_range_textview);
                activity.rightTextView.setText("(" + activity.imageAdapter.getSelectedItems().size() + ") 提交");
                return;
            }
            activity.rightTextView.setText(StringResources.getString(R.string.tijiao));
            activity.rightTextView.setEnabled(false);
            activity.rightTextView.setTextColor(Color.parseColor("#999999"));
        }
    }
}
