/*
 * An activity that only sets its layout, plus a nested fragment class that inflates its own
 * separate layout for its view.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnodex.fragment.BaseFragment;
import com.talnodex.waiqin.R;

public class ImageViewerActivity extends UserTrackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
    }

    /**
     * Static and public, so the framework can recreate the fragment without an enclosing activity
     * instance.
     */
    public static class ImageViewerFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflates with a null parent and returns the view, which the fragment manager
            // attaches itself.
            View mainView = inflater.inflate(R.layout.fragment_imageviewer, null);
            ImageView img = (ImageView) mainView.findViewById(R.id.img);
            return mainView;
        }
    }
}
