/*
 * Shows a project's attached files in a grid and lets the owner add more or drop deleted ones.
 * onCreate reads the project from the intent, and initData asks ProjectLogicManager to load its
 * files; results and failures come back as numbered messages to handleMessage, which closes the
 * progress dialog and then updates the shared files list or shows an alert. Files picked in the
 * gallery screen (request 100) are uploaded, a result of 3 for request 18 removes deleted entries
 * by display path, and a FileNameEvent from EventBus renames an entry.
 */
package com.talnodex.work.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.activity.CustomGalleryActivity;
import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;
import com.talnodex.work.model.FileItem;
import com.talnodex.work.logic.FileNameEvent;
import com.talnodex.work.logic.ProjectLogicManager;
import com.talnodex.work.ui.adapter.MyProjectFileAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyProjectDetailFileActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Backing list for the adapter; message 50 replaces it and message 40 prepends to it, so every
	 * change must be followed by setItems and notifyDataSetChanged.
	 */
	List<FileItem> files = new ArrayList<FileItem>();
	ProjectEntity project;

	private MyProjectFileAdapter adapter;
	private TextView topLeftText;
	private TextView titleText;
	private TextView rightText;
	private GridView fileGrid;
	private ProjectLogicManager fileManager;
	private boolean isSelf = true;
	@Override
	public void handleMessage(Message msg) {
		// Runs for every message code, including codes with no case, so the loading dialog never
		// stays open after a reply.
		dissmissProgress();
		switch (msg.what) {
		case 40: {
			@SuppressWarnings("unchecked")
			List<FileItem> files = (List<FileItem>) msg.obj;
			// New items go to the front, e.g. list [a, b] plus reply [c] gives [c, a, b].
			this.files.addAll(0, files);
			adapter.setItems(this.files);
			adapter.notifyDataSetChanged();
			break;
		}
		case 51:
			showConfirmDialog(
					StringResources.getString(R.string.tishi),
					StringResources.getString(R.string.laquwenjianshibai_),
					StringResources.getString(R.string.queding), false);
			break;
		case 50:
			@SuppressWarnings("unchecked")
			List<FileItem> files = (List<FileItem>) msg.obj;
			// Swaps in the reply list itself, so later renames and removals act on that object.
			this.files = files;
			adapter.setItems(this.files);
			adapter.notifyDataSetChanged();
			break;
		case 41:
			showConfirmDialog(StringResources.getString(R.string.tishi),
					StringResources.getString(R.string.shangchuanshibai_1),
					StringResources.getString(R.string.queding), false);
			break;
		// Codes 42 and 52 share the weak-network alert.
		case 42:
		case 52:
			showConfirmDialog(
					StringResources.getString(R.string.tishi),
					StringResources.getString(R.string.wangluoxinhaocha_qingshaohouzai),
					StringResources.getString(R.string.queding), false);
			break;
		case 2:
			showConfirmDialog(
					StringResources.getString(R.string.tishi),
					StringResources.getString(R.string.wangluoweilianjie_qingjianchawang),
					StringResources.getString(R.string.queding), false);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The project is read before super.onCreate, so it is already set when anything runs
		// inside it.
		project = (ProjectEntity) getIntent().getSerializableExtra(
				"myproject_intent_project");
		super.onCreate(savedInstanceState);
		bindListeners();
		initData();
		// Paired with unregister in onDestroy so onEventMainThread stops receiving after the
		// screen is gone.
		EventBus.getDefault().register(this);
	}

	@Override
	public void initData() {
		// status 2: project closed, no uploads allowed
		if (2 == project.getStatus().intValue()) {
			rightText.setVisibility(View.GONE);
		}
		fileManager = new ProjectLogicManager(uiHandler);
		adapter = new MyProjectFileAdapter(this);
		adapter.setItems(files);
		fileGrid.setAdapter(adapter);
		fileGrid.setOnItemClickListener(new MyProjectFileItemClickListener(this));
		// Opened before the request so the reply's dissmissProgress call in handleMessage closes
		// it.
		showLoading(StringResources.getString(R.string.zhengzaitongbuwenjian___));
		if (project != null) {
			fileManager.getProjectImgUrls(project);
		}

		isSelf = getIntent().getBooleanExtra("intent_isself", true);
		// Final word on the plus button: shown only to the owner of a project whose status is not
		// 2.
		if (isSelf && project.getStatus().intValue() != 2) {
			rightText.setVisibility(View.VISIBLE);
		} else {
			rightText.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 18) {
			switch (resultCode) {
			case 3:
				if (data != null) {
					// The returned array holds display paths, matched against each FileItem in
					// removeDeletedFiles.
					String[] deletedIds = data.getExtras().getStringArray(
							"delete_img_urls");
					removeDeletedFiles(deletedIds);
				}
				break;

			default:
				break;
			}
		} else if (requestCode == 100) {
			// Without result data nothing is uploaded and no loading dialog opens.
			if (data != null) {
				String[] paths = data.getStringArrayExtra("all_path");
				showLoading(getString(R.string.uploading_files));
				fileManager.uploadFiles(project, paths);
			}
		}
	}

	private void removeDeletedFiles(String[] deletedIds) {
		if (deletedIds == null || deletedIds.length == 0) {
			return;
		}
		// Walks backwards so a removal only shifts entries already checked, e.g. removing index 1
		// of three leaves index 0 still to visit.
		for (int i = files.size() - 1; i >= 0; i--) {
			FileItem file = files.get(i);
			for (int index = 0; index < deletedIds.length; index++) {
				if (deletedIds[index].equals(file.getDisplayPath())) {
					files.remove(file);
				}
			}
		}
		adapter.setItems(files);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void initView() {
		topLeftText = (TextView) findViewById(R.id.top_left_text);
		topLeftText.setText(R.string.back);
		titleText = (TextView) findViewById(R.id.top_activity_name);
		titleText.setText(R.string.attach_file);
		rightText = (TextView) findViewById(R.id.top_right_text);
		// The button shows only the plus icon; setBounds is needed because setCompoundDrawables
		// draws nothing without bounds.
		rightText.setText("");
		Drawable rightDrawable = ContextCompat.getDrawable(this,
				R.drawable.common_plus_drawable);
		rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(),
				rightDrawable.getMinimumHeight());
		rightText.setCompoundDrawables(null, null, rightDrawable, null);
		fileGrid = (GridView) findViewById(R.id.project_file_gridView);
	}

	@Override
	public int getLayout() {
		return R.layout.activity_my_project_file;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left_text:
			finish();
			break;
		case R.id.top_right_text:
			Logger.verbose("MyProjectDetailFileActivity", "right text is click!");
			Intent intent = new Intent(MyProjectDetailFileActivity.this,
					CustomGalleryActivity.class);
			// Request code 100 is the one onActivityResult treats as a list of picked paths.
			startActivityForResult(intent, 100);
			break;
		default:
			break;
		}
	}

	private void bindListeners() {
		topLeftText.setOnClickListener(this);
		rightText.setOnClickListener(this);
	}

	/**
	 * The event's key holds the new name and its value the old display path; only the first
	 * matching item is renamed.
	 */
	public void onEventMainThread(FileNameEvent event) {
		String oldName = event.getValue();
		String newNme = event.getKey();
		for (FileItem item : files) {
			if (oldName.equals(item.getDisplayPath())) {
				item.setFileName(newNme);
				break;
			}
		}
		adapter.setItems(files);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static image list held by MyProjectShowImageActivity when this screen goes
		// away.
		if (MyProjectShowImageActivity.projectImages != null) {
			MyProjectShowImageActivity.projectImages = null;
		}
		EventBus.getDefault().unregister(this);
	}

	public void showLoading(String title) {
		Activity context = this;
		// When hosted in a parent activity, the dialog is attached to the parent instead.
		if (getParent() != null) {
			context = getParent();
		}
		DialogManager.getInstance(context).showCancelableProgressDialog(
				StringResources.getString(R.string.qingshaohou___), title, null);
		DialogManager.getInstance(context).setCancelable(true);
	}

	@Override
	public void dissmissProgress() {
		Activity context = this;
		if (isProgressShowing()) {
			if (getParent() != null) {
				context = getParent();
			}
			DialogManager.getInstance(context).dismissProgressDialog();
		}
	}

	/**
	 * Picks the context the same way as showLoading so it asks the same DialogManager instance
	 * that showed the dialog.
	 */
	public boolean isProgressShowing() {
		Activity context = this;
		if (getParent() != null) {
			context = getParent();
		}
		return DialogManager.getInstance(context).isShowing();
	}

	/**
	 * isfinish is handed to the callback; every call in this class passes false, so the screen
	 * stays open after an alert.
	 */
	public void showConfirmDialog(String title, String content, String yescontet,
			boolean isfinish) {
		DialogManager.getInstance(this).showAlert(title, content, yescontet,
				new MyProjectDetailFileFinishCallback(this, isfinish));
	}
}
