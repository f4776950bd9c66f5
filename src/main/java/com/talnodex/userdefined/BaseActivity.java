/*
 * Provides a common base for this app's screens that sets up the window and layout and waits for a
 * base-data sync broadcast when data is not yet synced. It also shows progress and confirmation
 * dialogs, handles the Back key, and writes chart pages to external storage. onCreate inflates
 * getLayout() and calls initView(); a subclass then calls createIng() to run initData() and, if
 * isSynced() is false, to register SyncedBroadCast, which onDestroy unregisters. Each chart method
 * fills placeholder tokens in an HTML asset with comma-joined item values and writes the page
 * under external storage, into the folder that saveHtml creates.
 */
package com.talnodex.userdefined;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talnodex.StringResources;
import com.talnodex.activity.InitiativeLocationActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.AppHelper;
import com.talnodex.customer.dao.HistogramData;
import com.talnodex.customer.dao.HistogramItem;
import com.talnodex.customer.dao.HistogramItemComparator;
import com.talnodex.customer.dao.HistogramWithLineData;
import com.talnodex.customer.dao.HistogramWithLineItem;
import com.talnodex.customer.dao.HistogramWithLineItemComparator;
import com.talnodex.customer.dao.PieData;
import com.talnodex.customer.dao.PieSerie;
import com.talnodex.customer.dao.ThreeColorChartData;
import com.talnodex.customer.dao.ThreeColorItem;
import com.talnodex.customer.dao.TrendsData;
import com.talnodex.customer.dao.TrendsItem;
import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.database.PreferenceStore;
import com.talnodex.waiqin.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public abstract class BaseActivity extends UserTrackActivity {

	private static final String TAG = "BaseActivity";
	/**
	 * Set to the application context in onCreate, not the activity, so the receiver is registered
	 * and unregistered on an application-wide context.
	 */
	public Context context;
	/**
	 * Non-null only while the sync receiver is registered; onDestroy uses it to decide whether to
	 * unregister.
	 */
	private SyncedBroadCast receiver = null;
	public static final int LOCATION_REQUEST_CODE = 102;// 主动打卡requestCode
	public TextView topTitle;
	/**
	 * Read by doBack to decide whether leaving needs confirmation; it stays null unless a subclass
	 * assigns it, and doBack then simply finishes.
	 */
	public Button topRightBtn;
	public ImageView leftImgBtn;

	/**
	 * 同步数据广播接收器
	 */
	public class SyncedBroadCast extends BroadcastReceiver {

		/**
		 * The activity whose sync state is checked and whose refresh or alert methods run when the
		 * broadcast arrives.
		 */
		final BaseActivity activity;

		public SyncedBroadCast(BaseActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// On the sync action, the prefs are checked again: if both sync flags are now true the
			// screen reloads through refreshData, otherwise the progress dialog is closed and the
			// retry alert is shown.
			if (intent.getAction().equals("com.ixnofen.sync.basedata")) {
				if (activity.isSynced()) {
					activity.refreshData();
				} else {
					activity.dissmissProgress();
					activity.syncAlert();
				}
			}
		}
	}

	// 布局
	public abstract int getLayout();

	// 获取控件
	public abstract void initView();

	// 加载数据
	public void initData() {
	}

	// 同步数据成功后刷新数据
	public void refreshData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug(TAG, "BaseActivity create!!!");
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = getApplicationContext();
		// The layout is inflated before initView so that a subclass's view lookups find their
		// widgets.
		setContentView(getLayout());
		initView();
		// Assigned last, so closeSoftInput relies on onCreate having finished; calling it from
		// initView would find this field still null.
		inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	/**
	 * The AppHelper release happens on resume and the init happens on pause, so the two calls
	 * alternate over the activity's foreground periods.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		AppHelper.releaseAppHelper(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AppHelper.initAppHelper(this);
	}
	
	/**
	 * onCreate does not call this; a subclass invokes it once its views are ready. Data loads
	 * first, and the receiver is registered only when sync has not finished, so screens that are
	 * already synced never listen.
	 */
	public void createIng() {
		initData();
		if (!isSynced()) {
			initBroadcast();
		}
	}

	/**
	 * 进度条
	 */
	public Dialog createProgress(String pbTitle, String pbContent) {
		// When this activity is embedded in a parent activity, dialogs are attached to the
		// parent's window; otherwise they use this activity. The same choice is made in the other
		// dialog helpers except backAlert.
		Activity activity = getParent() != null ? getParent() : this;
		return DialogManager.getInstance(activity).showWaitDialog(pbContent);
	}

	/**
	 * Same as the wait dialog, but the user can cancel it; the callback is handed to
	 * DialogManager, which is then marked cancelable.
	 */
	public void createProgress(String pbTitle, String pbContent,
			CancelCallback callback) {
		Activity activity = getParent() != null ? getParent() : this;
		DialogManager.getInstance(activity).showCancelableProgressDialog(
				pbTitle, pbContent, callback);
		DialogManager.getInstance(activity).setCancelable(true);
	}

	/**
	 * Dismisses through the same parent-or-self activity that created the dialog, so the
	 * DialogManager instance matches.
	 */
	public void dissmissProgress() {
		Activity activity = getParent() != null ? getParent() : this;
		DialogManager.getInstance(activity).dismissProgressDialog();
	}

	/**
	 * 注册广播
	 */
	private void initBroadcast() {
		// Listens only for the base-data sync action; the receiver is kept in a field so onDestroy
		// can unregister it from the same application context.
		receiver = new SyncedBroadCast(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixnofen.sync.basedata");
		context.registerReceiver(receiver, filter);
	}

	/**
	 * 判断是否同步过数据
	 */
	final boolean isSynced() {
		// Both preference flags must be true; if either one is false or unset, the screen counts
		// as not synced and waits for the broadcast.
		return (PreferenceStore.getInstance(context).getBoolean("sync_data") && PreferenceStore
				.getInstance(context).getBoolean("sync_base_once"));
	}

	/**
	 * 同步数据
	 */
	public void syncAlert() {
		// Shown when the sync broadcast arrives but the flags are still false; its single confirm
		// button carries a SyncRetryAction bound to this activity.
		Activity activity = getParent() != null ? getParent() : this;
		DialogManager.getInstance(activity).showAlert(
				StringResources.getString(R.string.tishi), StringResources.getString(R.string.youyuwangluoyuanyin_shujutong),
				StringResources.getString(R.string.queren), new SyncRetryAction(this));
	}

	/**
	 * Two-button confirmation before submitting; submitOk and submitCancel below are empty hooks
	 * that subclasses can override.
	 */
	public void submitAlert() {
		Activity activity = getParent() == null ? this : getParent();
		DialogManager.getInstance(activity).showAlertWithSecondary(
				getString(R.string.friendly_tips_title),
				getString(R.string.submit_tips_msg),
				getString(R.string.friendly_ok), new SubmitOkAction(this),
				getString(R.string.friendly_cancle), new SubmitCancelAction(this));
	}

	public void submitOk() {

	}

	public void submitCancel() {

	}

	/**
	 * Unlike the other dialog helpers, this one always uses this activity, not the parent;
	 * confirming uses FinishAction and cancelling uses NoopAction.
	 */
	public void backAlert() {
		Activity activity = this;
		DialogManager.getInstance(activity).showAlertWithSecondary(
				StringResources.getString(R.string.youqingtishi),
				StringResources.getString(R.string.qingquerenshujuyijingtijiao_),
				StringResources.getString(R.string.queren), new FinishAction(this),
				StringResources.getString(R.string.quxiao), new NoopAction(this));
	}

	/**
	 * 检测是否为空
	 */
	public void checkEditText() {

	}

	@Override
	protected void onDestroy() {
		// The receiver exists only if createIng found the data unsynced; it is unregistered before
		// super.onDestroy and the field is cleared so this cannot run twice.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Prepares the folder that the chart methods write into and copies the chart libraries and the
	 * pie template there. mkdir makes a single level, so the parent folder has to be created
	 * first.
	 */
	public void saveHtml() {
		String dirPath = Environment.getExternalStorageDirectory()
				+ "/ixnofenClient/";
		File dir = new File(dirPath);
		if (!dir.isDirectory()) {
			dir.mkdir();
		}
		String pieDirPath = Environment.getExternalStorageDirectory()
				+ "/ixnofenClient/local_pie";
		File pieDir = new File(pieDirPath);
		if (!pieDir.isDirectory()) {
			pieDir.mkdir();
		}
		copyAssetFile("local_pie/bootstrap.min.css", pieDirPath
				+ "/bootstrap.min.css");
		copyAssetFile("local_pie/bootstrap.min.js", pieDirPath
				+ "/bootstrap.min.js");
		copyAssetFile("local_pie/highcharts-3d.js", pieDirPath
				+ "/highcharts-3d.js");
		copyAssetFile("local_pie/highcharts-more.js", pieDirPath
				+ "/highcharts-more.js");
		copyAssetFile("local_pie/highcharts.js", pieDirPath + "/highcharts.js");
		copyAssetFile("local_pie/jquery-1.11.0.min.js", pieDirPath
				+ "/jquery-1.11.0.min.js");
		// The pie template asset is stored under a different file name in the target folder.
		copyAssetFile("local_pie/index.html", pieDirPath + "/levelPie.html");

	}

	/**
	 * Copies an asset only when the target file does not exist yet, in 1024-byte chunks. An
	 * existing file is left as it is whatever its contents, so changed assets are not copied over.
	 * IOExceptions are printed and not rethrown.
	 */
	public void copyAssetFile(String sourceName, String toPath) {
		AssetManager assetManager = getAssets();
		try {
			File myFile = new File(toPath);
			if (!myFile.exists()) {
				myFile.createNewFile();
				InputStream fInput = assetManager.open(sourceName);
				OutputStream myOutput = new FileOutputStream(toPath);
				byte[] buffer = new byte[1024];
				int length = fInput.read(buffer);
				while (length != -1) {
					myOutput.write(buffer, 0, length);
					length = fInput.read(buffer);
				}
				myOutput.flush();
				fInput.close();
				myOutput.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String escapeJs(Object value) {
		if (value == null) {
			return null;
		}
		String text = value.toString();
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '\\':
			case '\'':
			case '"':
			case '<':
			case '>':
			case '&':
			case '\n':
			case '\r':
			case '\u2028':
			case '\u2029':
				sb.append(String.format("\\u%04x", (int) c));
				break;
			default:
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Path relative to the external storage root, starting with "/" because the chart methods
	 * append it directly to that root.
	 */
	public static final String HISTOGRAM_WITH_LINE_PATH = "/ixnofenClient/local_pie/histogram_with_line.html";

	/**
	 * Joins item names, plan numbers and actual numbers into three comma-separated strings, in
	 * list order, and substitutes them into the histogram-with-line template. Items A(plan 5,
	 * actual 3) and B(plan 7, actual 6) give "A,B", "5,7" and "3,6"; an empty list gives empty
	 * strings. Only the title and names go through escapeJs; the numbers are inserted as they are.
	 */
	protected void initHistogramWithLine(HistogramWithLineData data,
			String targetPath) {
		if (data != null) {
			String horizontalTile = data.getHorizontalAxisTitle();
			String name = "";
			String planNum = "";
			String realityNum = "";
			List<HistogramWithLineItem> histogramList = data.getHistogramList();
			for (int i = 0; i < histogramList.size(); i++) {
				HistogramWithLineItem item = histogramList.get(i);
				// The last item gets no trailing comma, so N items give N-1 separators.
				if (i + 1 == histogramList.size()) {
					name = name + item.getName();
					planNum = planNum + item.getPlanNum();
					realityNum = realityNum + item.getRealityNum();
				} else {
					name = name + item.getName() + ",";
					planNum = planNum + item.getPlanNum() + ",";
					realityNum = realityNum + item.getRealityNum() + ",";
				}
			}
			AssetManager assetManager = getAssets();
			try {
				InputStream inputStream = assetManager
						.open("local_pie/histogram_with_line.html");
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				// The target directory must already exist, for example after saveHtml; otherwise
				// FileOutputStream throws, and the error is reported through the catch below.
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(
								Environment.getExternalStorageDirectory()
										+ targetPath)));
				// readLine drops line terminators, so the template lines are joined with no
				// newlines between them.
				String line = reader.readLine();
				String pieStr = "";
				while (line != null) {
					pieStr += line;
					line = reader.readLine();
				}
				reader.close();
				inputStream.close();
				// Each token is replaced at every place it occurs, in the order written; a
				// replacement value that itself contains a later token would also be replaced.
				writer.write(pieStr.replace("[!HORIZONTAL_TILE!]",
						escapeJs(horizontalTile)).replace("[!NAME!]", escapeJs(name))
						.replace("[!PLAN_NUM!]", planNum)
						.replace("[!REALITY_NUM!]", realityNum));
				writer.flush();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), StringResources.getString(R.string.xierucuowu),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sized variant: sorts the items first, then also fills [!HEIGHT!] and [!WIDTH!] so the chart
	 * can grow wider when there are many bars.
	 */
	public void initHistogramWithLine(HistogramWithLineData data,
                                      String targetPath, int height, int length, int maxLength) {
		if (data != null) {
			String horizontalTile = data.getHorizontalAxisTitle();
			String name = "";
			String planNum = "";
			String realityNum = "";
			List<HistogramWithLineItem> histogramList = data.getHistogramList();

			// Sorts the list returned by getHistogramList in place, using the comparator's order,
			// before joining, so the names and values stay aligned.
			Collections.sort(histogramList,
					new HistogramWithLineItemComparator());

			for (int i = 0; i < histogramList.size(); i++) {
				HistogramWithLineItem item = histogramList.get(i);
				if (i + 1 == histogramList.size()) {
					name = name + item.getName();
					planNum = planNum + item.getPlanNum();
					realityNum = realityNum + item.getRealityNum();
				} else {
					name = name + item.getName() + ",";
					planNum = planNum + item.getPlanNum() + ",";
					realityNum = realityNum + item.getRealityNum() + ",";
				}
			}
			AssetManager assetManager = getAssets();
			try {
				InputStream inputStream = assetManager
						.open("local_pie/histogram_with_line.html");
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(
								Environment.getExternalStorageDirectory()
										+ targetPath)));
				String line = reader.readLine();
				String pieStr = "";
				while (line != null) {
					pieStr += line;
					line = reader.readLine();
				}
				reader.close();
				inputStream.close();
				// Up to 7 items use maxLength as the width; above that, the width grows in
				// proportion with integer division, for example 14 items at 300 give 600 and 10
				// items at 300 give 428.
				if (length <= 7) {
					pieStr = pieStr.replace("[!WIDTH!]", maxLength + "");
				} else {
					pieStr = pieStr.replace("[!WIDTH!]", (length * maxLength
							/ 7)
							+ "");
				}
				writer.write(pieStr.replace("[!HEIGHT!]", height + "")
						.replace("[!HORIZONTAL_TILE!]", escapeJs(horizontalTile))
						.replace("[!NAME!]", escapeJs(name)).replace("[!PLAN_NUM!]", planNum)
						.replace("[!REALITY_NUM!]", realityNum));
				writer.flush();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), StringResources.getString(R.string.xierucuowu),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static final String TRENDS_PATH = "/ixnofenClient/local_pie/trendsArea.html";

	/**
	 * Joins the top, bottom, area and name values of each trends item into comma lists and fills
	 * the trends-area template; the title, Y-axis title and names are escaped, and the numeric
	 * lists are not.
	 */
	public void initTrendsChart(TrendsData data, String targetPath) {
		if (data != null) {
			String title = data.getTitle();
			String yTitle = data.getyTitle();
			List<TrendsItem> allItem = data.getAllItems();
			String name = "";
			String top = "";
			String bottom = "";
			String area = "";
			for (int i = 0; i < allItem.size(); i++) {
				TrendsItem item = allItem.get(i);
				if (i + 1 == allItem.size()) {
					top = top + item.getTop();
					bottom = bottom + item.getBottom();
					area = area + item.getArea();
					name = name + item.getName();
				} else {
					top = top + item.getTop() + ",";
					bottom = bottom + item.getBottom() + ",";
					area = area + item.getArea() + ",";
					name = name + item.getName() + ",";
				}
			}
			AssetManager assetManager = getAssets();
			try {
				InputStream inputStream = assetManager
						.open("local_pie/trendsArea.html");
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(
								Environment.getExternalStorageDirectory()
										+ targetPath)));
				String line = reader.readLine();
				String pieStr = "";
				while (line != null) {
					pieStr += line;
					line = reader.readLine();
				}
				reader.close();
				inputStream.close();
				writer.write(pieStr.replace("[!TITLE!]", escapeJs(title))
						.replace("[!YTITLE!]", escapeJs(yTitle)).replace("[!TOP!]", top)
						.replace("[!BOTTOM!]", bottom).replace("[!AREA!]", area)
						.replace("[!NAME!]", escapeJs(name)));
				writer.flush();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), StringResources.getString(R.string.xierucuowu),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sized trends variant: adds height and width as in the histogram variants, and inserts the
	 * bottom values negated.
	 */
	public void initTrendsChart(TrendsData data, String targetPath, int height,
                                int length, int maxLength) {
		if (data != null) {
			String title = data.getTitle();
			String yTitle = data.getyTitle();
			List<TrendsItem> allItem = data.getAllItems();
			String name = "";
			String top = "";
			String bottom = "";
			String area = "";
			for (int i = 0; i < allItem.size(); i++) {
				TrendsItem item = allItem.get(i);
				if (i + 1 == allItem.size()) {
					top = top + item.getTop();
					// The unary minus flips each bottom value, so bottoms 3 and 4 become "-3,-4".
					bottom = bottom + -item.getBottom();
					area = area + item.getArea();
					name = name + item.getName();
				} else {
					top = top + item.getTop() + ",";
					bottom = bottom + -item.getBottom() + ",";
					area = area + item.getArea() + ",";
					name = name + item.getName() + ",";
				}
			}
			AssetManager assetManager = getAssets();
			try {
				InputStream inputStream = assetManager
						.open("local_pie/trendsArea.html");
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(
								Environment.getExternalStorageDirectory()
										+ targetPath)));
				String line = reader.readLine();
				String pieStr = "";
				while (line != null) {
					pieStr += line;
					line = reader.readLine();
				}
				reader.close();
				inputStream.close();
				if (length <= 7) {
					pieStr = pieStr.replace("[!WIDTH!]", maxLength + "");
				} else {
					pieStr = pieStr.replace("[!WIDTH!]", (length * maxLength
							/ 7)
							+ "");
				}
				writer.write(pieStr.replace("[!HEIGHT!]", height + "")
						.replace("[!TITLE!]", escapeJs(title))
						.replace("[!YTITLE!]", escapeJs(yTitle)).replace("[!TOP!]", top)
						.replace("[!BOTTOM!]", bottom).replace("[!AREA!]", area)
						.replace("[!NAME!]", escapeJs(name)));
				writer.flush();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), StringResources.getString(R.string.xierucuowu),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Relative output path for the three-colour chart; like the others, it is appended to the
	 * external storage root.
	 */
	public static final String THREE_PATH = "/ixnofenClient/local_pie/threecolors.html";

	/**
	 * Joins the red, blue and green values and the names into comma lists; the green values are
	 * placed into the [!GRAY!] token of the three-colour template.
	 */
	public void initThreeColorChart(ThreeColorChartData data, String targetPath) {
		if (data != null) {
			String title = data.getTitle();
			String yTitle = data.getyTitle();
			List<ThreeColorItem> allItem = data.getAllItem();
			String name = "";
			String red = "";
			String blue = "";
			String gray = "";
			for (int i = 0; i < allItem.size(); i++) {
				ThreeColorItem item = allItem.get(i);
				if (i + 1 == allItem.size()) {
					red = red + item.getRed();
					blue = blue + item.getBlue();
					// The variable called gray collects getGreen() values.
					gray = gray + item.getGreen();
					name = name + item.getName();
				} else {
					red = red + item.getRed() + ",";
					blue = blue + item.getBlue() + ",";
					gray = gray + item.getGreen() + ",";
					name = name + item.getName() + ",";
				}
			}
			AssetManager assetManager = getAssets();
			try {
				InputStream inputStream = assetManager
						.open("local_pie/threecolors.html");
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(
								Environment.getExternalStorageDirectory()
										+ targetPath)));
				String line = reader.readLine();
				String pieStr = "";
				while (line != null) {
					pieStr += line;
					line = reader.readLine();
				}
				reader.close();
				inputStream.close();
				writer.write(pieStr.replace("[!TITLE!]", escapeJs(title))
						.replace("[!YTITLE!]", escapeJs(yTitle)).replace("[!RED!]", red)
						.replace("[!BLUE!]", blue).replace("[!GRAY!]", gray)
						.replace("[!NAME!]", escapeJs(name)));
				writer.flush();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), StringResources.getString(R.string.xierucuowu),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	public static final String HISTOGRAM_PATH = "/ixnofenClient/local_pie/histogram.html";

	/**
	 * Single-series histogram: joins names and numbers, escapes the two axis titles and the names,
	 * then writes the filled template.
	 */
	protected void initHistogram(HistogramData data, String targetPath) {
		if (data != null) {
			String horizontalTile = data.getHorizontalAxisTitle();
			String verticalTile = data.getVerticalAxisTitle();
			String name = "";
			String num = "";
			List<HistogramItem> histogramList = data.getHistogramList();
			for (int i = 0; i < histogramList.size(); i++) {
				HistogramItem item = histogramList.get(i);
				if (i + 1 == histogramList.size()) {
					name = name + item.getName();
					num = num + item.getNum();
				} else {
					name = name + item.getName() + ",";
					num = num + item.getNum() + ",";
				}
			}
			AssetManager assetManager = getAssets();
			try {
				InputStream inputStream = assetManager
						.open("local_pie/histogram.html");
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(
								Environment.getExternalStorageDirectory()
										+ targetPath)));
				String line = reader.readLine();
				String pieStr = "";
				while (line != null) {
					pieStr += line;
					line = reader.readLine();
				}
				reader.close();
				inputStream.close();
				writer.write(pieStr.replace("[!HORIZONTAL_TILE!]",
						escapeJs(horizontalTile)).replace("[!VERTICAL_TILE!]",
						escapeJs(verticalTile)).replace("[!NAME!]", escapeJs(name)).replace("[!NUM!]", num));
				writer.flush();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), StringResources.getString(R.string.xierucuowu),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sized histogram variant: sorts the items in place with HistogramItemComparator, then fills
	 * height and width like the other sized variants.
	 */
	public void initHistogram(HistogramData data, String targetPath,
                              int height, int length, int maxLength) {
		if (data != null) {
			String horizontalTile = data.getHorizontalAxisTitle();
			String verticalTile = data.getVerticalAxisTitle();
			String name = "";
			String num = "";
			List<HistogramItem> histogramList = data.getHistogramList();

			Collections.sort(histogramList, new HistogramItemComparator());

			for (int i = 0; i < histogramList.size(); i++) {
				HistogramItem item = histogramList.get(i);
				if (i + 1 == histogramList.size()) {
					name = name + item.getName();
					num = num + item.getNum();
				} else {
					name = name + item.getName() + ",";
					num = num + item.getNum() + ",";
				}
			}
			AssetManager assetManager = getAssets();
			try {
				InputStream inputStream = assetManager
						.open("local_pie/histogram.html");
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(
								Environment.getExternalStorageDirectory()
										+ targetPath)));
				String line = reader.readLine();
				String pieStr = "";
				while (line != null) {
					pieStr += line;
					line = reader.readLine();
				}
				reader.close();
				inputStream.close();
				if (length <= 7) {
					pieStr = pieStr.replace("[!WIDTH!]", maxLength + "");
				} else {
					pieStr = pieStr.replace("[!WIDTH!]", (length * maxLength
							/ 7)
							+ "");
				}
				writer.write(pieStr.replace("[!HEIGHT!]", height + "")
						.replace("[!HORIZONTAL_TILE!]", escapeJs(horizontalTile))
						.replace("[!VERTICAL_TILE!]", escapeJs(verticalTile))
						.replace("[!NAME!]", escapeJs(name)).replace("[!NUM!]", num));
				writer.flush();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), StringResources.getString(R.string.xierucuowu),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sized three-colour variant. It reads data straight away without a null check, so the caller
	 * must pass non-null data.
	 */
	public void initThreeColorChart(ThreeColorChartData data,
			String targetPath, int height, int length, int maxLength) {
		String title = data.getTitle();
		String yTitle = data.getyTitle();
		List<ThreeColorItem> allItem = data.getAllItem();
		String name = "";
		String red = "";
		String blue = "";
		String gray = "";
		for (int i = 0; i < allItem.size(); i++) {
			ThreeColorItem item = allItem.get(i);
			if (i + 1 == allItem.size()) {
				red = red + item.getRed();
				blue = blue + item.getBlue();
				gray = gray + item.getGreen();
				name = name + item.getName();
			} else {
				red = red + item.getRed() + ",";
				blue = blue + item.getBlue() + ",";
				gray = gray + item.getGreen() + ",";
				name = name + item.getName() + ",";
			}
		}
		AssetManager assetManager = getAssets();
		try {
			InputStream inputStream = assetManager
					.open("local_pie/threecolors.html");
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					inputStream));
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(Environment
							.getExternalStorageDirectory() + targetPath)));
			String line = reader.readLine();
			String pieStr = "";
			while (line != null) {
				pieStr += line;
				line = reader.readLine();
			}
			reader.close();
			inputStream.close();
			if (length <= 7) {
				pieStr = pieStr.replace("[!WIDTH!]", maxLength + "");
			} else {
				pieStr = pieStr.replace("[!WIDTH!]", (length * maxLength / 7)
						+ "");
			}
			writer.write(pieStr.replace("[!HEIGHT!]", height + "")
					.replace("[!TITLE!]", escapeJs(title)).replace("[!YTITLE!]", escapeJs(yTitle))
					.replace("[!RED!]", red).replace("[!GREEN!]", gray)
					.replace("[!BLUE!]", blue).replace("[!NAME!]", escapeJs(name)));
			writer.flush();
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), StringResources.getString(R.string.xierucuowu),
					Toast.LENGTH_SHORT).show();
		}
	}

	public static final String PIE_PATH = "/ixnofenClient/local_pie/workAnalysisPie.html";

	/**
	 * Builds the pie page from the index.html asset: clears the title and subtitle tokens, sets
	 * the height, and fills [!Series!] with one entry per series.
	 */
	public void initPie(PieData data, String targetPath, int width, int height) {
		if (data != null) {
			AssetManager assetManager = getAssets();
			try {
				InputStream inputStream = assetManager
						.open("local_pie/index.html");
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(
								Environment.getExternalStorageDirectory()
										+ targetPath)));
				String line = reader.readLine();
				String pieStr = "";
				while (line != null) {
					pieStr += line;
					line = reader.readLine();
				}
				reader.close();
				inputStream.close();
				pieStr = pieStr.replace("[!Title!]", "");
				// The width is only printed to stdout; unlike height, it is not substituted into
				// the template.
				System.out.println(StringResources.getString(R.string.gao_) + height + StringResources.getString(R.string.kuan) + width);
				pieStr = pieStr.replace("[!HEIGHT!]", height + "").replace(
						"[!subTitle!]", "");
				String subString = "";
				for (int i = 0; i < data.getSeries().size(); i++) {
					PieSerie serie = data.getSeries().get(i);
					if (i != 0) {
						subString += ",";
					}
					subString += "['" + escapeJs(serie.getName()) + "'," + serie.getNum()
							+ "]";
				}
				subString.concat("]");
				pieStr = pieStr.replace("[!Series!]", subString);
				writer.write(pieStr);
				writer.flush();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), StringResources.getString(R.string.xierucuowu),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance is meant to be used on one
	 * thread only, such as the UI thread.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
	
	/**
	 * Takes epoch milliseconds as text and formats them in the device's default time zone;
	 * non-numeric input throws NumberFormatException.
	 */
	public String getFormatedDateStr(String dateMilis){
		return sdf.format(new Date(Long.parseLong(dateMilis)));
	}
	
	/**
	 * Writes to the private "report_info" preferences; commit is synchronous, so the value can be
	 * read back as soon as this returns.
	 */
	public void addToShared(String key,String value){
		// Missing keys read back as an empty string.
		SharedPreferences preferences = getSharedPreferences("report_info", Context.MODE_PRIVATE);
		preferences.edit().putString(key, value).commit();
	}

	/**
	 * Reads from the same "report_info" file that addToShared writes to.
	 */
	public String getShared(String key){
		return getSharedPreferences("report_info", Context.MODE_PRIVATE).getString(key, "");
	}
	
	/**
	 * Reads the status bar height resource id through reflection on the platform's internal dimen
	 * class and converts it to pixels. Any failure is printed and leaves the result at 0.
	 */
	public int getStatusBarHeight(Context context) {
	      int statusBarHeight = 0;
	      try{
	          Class<?> c = Class.forName("com.android.internal.R$dimen");
	          Object o = c.newInstance();
	          Field field = c.getField("status_bar_height");
	          int x = Integer.parseInt(field.get(o).toString());
	          statusBarHeight = context.getResources().getDimensionPixelSize(x);
	      } catch (Exception e1) {
	          e1.printStackTrace();
	      }
	      System.out.println("Configs.statusBarHeight = "+statusBarHeight);
	        
	      return statusBarHeight;
	 }
	
	/**
	 * Returns the height in physical pixels.
	 */
	public int getScreenHeight(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);//获取当前屏幕尺寸
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}
	
	/**
	 * Returns the width converted to dp through DensityUtil2, unlike getScreenHeight, which
	 * returns pixels, so callers must not mix the two.
	 */
	public int getScreenWidth(){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);//获取当前屏幕尺寸
		int screenWidth = dm.widthPixels;
		return DensityUtil2.px2dip(this, screenWidth);
	}
	
	/**
	 * Asks for confirmation only while the top-right button is visible, enabled and shows the
	 * submit label, which is taken to mean unsaved input; otherwise it records the "fh" click and
	 * closes the screen.
	 */
	public void doBack(){
		if(topRightBtn != null && topRightBtn.getVisibility() == View.VISIBLE && topRightBtn.getText().equals(StringResources.getString(R.string.tijiao)) && topRightBtn.isEnabled()){
			backAlert();
		}else{
			UserTrack.trackClick("fh");
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed through doBack. Returning false for every key marks the event as not
		// consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			doBack();
		}
		return false;
	}
	
	/**
	 * Reuses the caller's intent, so any extras it holds are kept; the result comes back to the
	 * given activity's onActivityResult with LOCATION_REQUEST_CODE.
	 */
	public void skip2Location(Activity activity,Intent intent){
		intent.setClass(activity, InitiativeLocationActivity.class);
		activity.startActivityForResult(intent,LOCATION_REQUEST_CODE);
	}
	
	/**
	 * Set at the end of onCreate and used only by closeSoftInput.
	 */
	private InputMethodManager inputmanger;
	public void closeSoftInput() {
		View view = getWindow().peekDecorView();//decor view 尚未创建时返回 null
		if (view != null) {
			// Hides the keyboard for the whole window by using the decor view's token, whichever
			// view currently has focus.
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
	
}
