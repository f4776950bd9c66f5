/*
 * Lists the image folders held by the shared selector presenter vertically, with divider lines
 * between them. onCreate binds the views, obtains the presenter and builds the adapter from its
 * folder list before initView attaches that adapter. initView also hides the right header text,
 * and the left header text closes the screen.
 */
package com.talnodex.picselect;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.report.module.ListDividerDecoration;
import com.talnodex.waiqin.R;

public class ImageFolderListActivity extends UserTrackActivity {

    @BindView(R.id.top_activity_name)
    TextView topActivityName;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.top_right_text)
    TextView topRightText;

    ImageFolderAdapter adapter;
    ImageSelectorPresenter manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pic_folder_list);
        ButterKnife.bind(this);

        // The presenter is a shared instance, so this list shows the same folders that other
        // picker screens use.
        manager = ImageSelectorPresenter.getInstance();
        adapter = new ImageFolderAdapter(this, manager.getFolders());

        initView();
    }

    private void initView() {
        topActivityName.setText(StringResources.getString(R.string.xiangjijiaojuan));
        topRightText.setVisibility(View.GONE);

        listView.setAdapter(adapter);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.addItemDecoration(new ListDividerDecoration(this, 0, 1, R.color.divider_line, true));
    }

    /**
     * Leaving this way does not change the presenter's current folder.
     */
    @OnClick(R.id.top_left_text)
    public void onClick() {
        finish();
    }
}
