/*
 * Keeps a user's reward points, consecutive-day count and total-day count by combining reward rows
 * stored locally through IntegralRewardDao with a server baseline held in session preferences.
 * syncIntegralFromServer clears the baseline flag and sends a fetch; IntegralFetchHandler then
 * hands the reply to saveServerSideReward, which stores the server totals minus what is already
 * counted locally. refreshIntegralSummary adds the local rows back onto that baseline, derives the
 * level and the points still needed, saves the RewardSummary, and uploads it only while the
 * baseline flag is set. recordIntegral and recordContinuousUse add the local rows, normally at
 * most one per type per day.
 */
package com.talnodex.userdefined.integral;

import android.content.Context;
import android.content.SharedPreferences;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.data.UserInfo;
import com.talnodex.entity.IntegralReward;
import com.talnodex.entity.IntegralRewardDao;
import com.talnodex.entity.RewardSummary;
import com.talnodex.entity.RewardSummaryDao;
import com.talnodex.enums.RankLevel;
import com.talnodex.log.Logger;
import com.talnodex.server.SyncTask;
import com.talnodex.StringResources;
import com.talnodex.sync.SyncListener;
import com.talnodex.userdefined.myachievement.AchievementHelper;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.util.Date;
import java.util.List;

/**
 * 
 * 描述： 积分基本逻辑处理
 * 
 */
public class AnalyticsHelper {
	/**
	 * 获取配置文件信息
	 * @param context
	 * @return
	 */
	static SharedPreferences getPrefs(Context context) {
		// Every stored baseline value lives in the session preferences returned here; the context
		// argument isn't consulted.
		return AppPreferences.getSessionPrefs();
	}
	/**
	 * 保存从服务器获取到的积分、连续使用天数、累计使用天数
	 * 
	 * @param context
	 * @param integralCount
	 *            服务器积分总数
	 * @param continuousUse
	 *            服务器连续使用次数
	 * @param accumulativeUse
	 *            服务器累计使用天数
	 */
	public static void saveServerSideReward(Context context,
			int integralCount, int continuousUse, int accumulativeUse) {
		// Runs first so that today's continuous-use row, if one is new, is already part of the
		// local sums subtracted below.
		recordContinuousUse(context);// 记录今天的连续使用积分
		SharedPreferences prefs = getPrefs(context);
		int count = new IntegralRewardDao(context).sumIntegralNumber();
		// Stores the server total minus local points, because refreshIntegralSummary adds local
		// points back. For example, a server total of 100 with local rows summing 12 stores 88,
		// and a later refresh gives 88 + 12 = 100.
		prefs.edit().putInt("integralCount", integralCount - count).commit();// 积分
		prefs.edit().putInt("continuousUse", continuousUse).commit();// 连续使用天数
		// The same offset applies to total days: the local continuous-use row count is subtracted
		// here and added back by refreshIntegralSummary. The consecutive-day count is stored as it
		// is.
		prefs.edit().putInt("accumulativeUse", accumulativeUse - new IntegralRewardDao(context).countContinuousUse()).commit();// 累计使用天数
		// This flag is written after the three values. loadServerSideReward and the upload in
		// refreshIntegralSummary both check it.
		prefs.edit().putInt("saveServerSideIntegralReward", 1).commit();// 标记已保存服务器端数据
	}

	/**
	 * 从配置文件中加载积分、连续使用天数、累计使用天数
	 * 
	 * @param context
	 */
	public static RewardSummary loadServerSideReward(Context context) {
		SharedPreferences prefs = getPrefs(context);
		int integralCount = prefs.getInt("integralCount", 0);
		int continuousUse = prefs.getInt("continuousUse", 0);
		int accumulativeUse = prefs.getInt("accumulativeUse", 0);
		int saveServerSideIntegralReward = prefs.getInt("saveServerSideIntegralReward", 0);
		RewardSummary summary = new RewardSummary();
		// With the flag at 0, none of the three setters is called, so callers get a RewardSummary
		// without the server baseline.
		if (saveServerSideIntegralReward != 0) {
			//真的使用过服务器积分
			summary.setIntegralCount(integralCount);
			summary.setContinuousUse(continuousUse);
			summary.setAccumulativeUse(accumulativeUse);
			Logger.info("IntegralHelper", "@ServerSide " + " integralCount:"
					+ integralCount + "continuousUse:" + continuousUse
					+ "accumulativeUse:" + accumulativeUse);
		}
		return summary;
	}
	/**
	 * 从服务器拉取积分、连续、累计天数
	 * @param context
	 * @param listener
	 * @param type
	 * @param task
	 */
	public static void syncIntegralFromServer(final Context context, final SyncListener listener, final String type,final SyncTask task) {
		final SharedPreferences prefs = getPrefs(context);
		// Cleared before requesting, so until IntegralFetchHandler saves a new baseline,
		// loadServerSideReward ignores the old values and refreshIntegralSummary skips its upload.
		prefs.edit().putInt("saveServerSideIntegralReward", 0).commit();
		final String url = ApiConfig.getIntegralInfoUrl();
		Logger.info("IntegralHelper", StringResources.getString(R.string.chucishiyong_laqujifenshu) + url);
		if (DateFormatHelper.isNetworkAvailable(context)) {
			final AppHttpClient httpClient = SOSApplication.getAppDataHelper();
			httpClient.request(context, url, new RequestParams(),
					new IntegralFetchHandler(listener, type, task, context));
		} else {
			// Without network the listener hears false at once, on the calling thread; otherwise
			// IntegralFetchHandler reports the outcome.
			listener.SyncResult(false, type);
		}
	}

	public static void uploadIntegral(final Context context, final int integralCount,
			final int continuousUse, final int accumulativeUse) {
		final String url = ApiConfig.addIntegralAndConDayUrl();
		// Without network nothing is sent and nothing is kept for later. The three counts go out
		// as decimal strings under integral, conDay and useDay, and IntegralPushHandler only logs
		// the reply.
		if (DateFormatHelper.isNetworkAvailable(context)) {
			// 上传连续天数、积分
			Logger.info("IntegralHelper", ApiConfig.getVersionedBaseUrl() + ", 请求json:");
			final AppHttpClient httpClient = SOSApplication.getAppDataHelper();
			RequestParams params = new RequestParams();
			params.put("integral", integralCount + "");
			params.put("conDay", continuousUse + "");
			params.put("useDay", accumulativeUse + "");

			httpClient.request(context, url, params, new IntegralPushHandler());

		}
	}

	/**
	 * 取当前积分信息，生成对象
	 * 
	 * @param context
	 * @return
	 */
	public static RewardSummary getOrCreateSummary(Context context) {
		RewardSummary summary = new RewardSummaryDao(context).getFirstRewardSummary();
		if (summary == null) {
			synchronized (AnalyticsHelper.class) {
				// Defaults for a first run: level 1, today's date, one consecutive day, one total
				// day and 3 points, saved right away.
				summary = new RewardSummary();
				summary.setLevel(1);
				summary.setUpdateDate(DateFormatHelper.formatMillis(
						new Date().getTime(), "yyyy-MM-dd"));
				summary.setContinuousUse(1);//新建时连续使用1天
				summary.setAccumulativeUse(1);//新建时累计使用1天
				summary.setIntegralCount(3);//积分有3个默认积分
				new RewardSummaryDao(context).saveRewardSummary(summary);
			}
		}
		return summary;
	}

	/**
	 * 重新计算并上传积分、连续使用天数、累计使用天数等
	 * 
	 * @param context
	 */
	public synchronized static void refreshIntegralSummary(Context context) {
		// Loaded first; when the flag is 0 this summary carries no baseline, so only local rows
		// count below.
		RewardSummary serverSideSummary = loadServerSideReward(context);//获得计算过的积分数据，防止断网
		RewardSummary summary = getOrCreateSummary(context);
		// 计算连续使用天数
		IntegralRewardDao iDao = new IntegralRewardDao(context);
		List<IntegralReward> list = iDao.findRecentContinuousUse();
		if (list != null && list.size() > 0) {// 大于0 说明有积分
			// Counts rows whose date equals today minus their position in the list. For example,
			// rows for today, yesterday and three days ago give 2, because the third row is
			// compared with two days ago; the expected date steps back on every row, matched or
			// not.
			int continuous_i = 0;
			String tmpStr = DateFormatHelper.formatMillis(
					new Date().getTime(), "yyyy-MM-dd");
			for (IntegralReward iReward : list) {
				if (tmpStr.equals(iReward.getCreateDate())) {
					continuous_i++;
				}
				tmpStr = DateFormatHelper.addDays(tmpStr, -1);
			}
			// Set only when rows exist; otherwise the stored consecutive-day count is kept.
			summary.setContinuousUse(continuous_i);
		}
		// 计算累计使用天数
		int addC = iDao.countContinuousUse() + serverSideSummary.getAccumulativeUse();
		// Total days are the local continuous-use rows plus the server offset saved by
		// saveServerSideReward.
		summary.setAccumulativeUse(addC);
		// 计算总积分:真的使用过服务器积分
		int sumC = iDao.sumIntegralNumber() + serverSideSummary.getIntegralCount();
		summary.setIntegralCount(sumC);
		// The level comes from RankLevel over the combined points. The gap is the total needed for
		// the next level minus the current points, floored at 0 on the line after.
		summary.setLevel(RankLevel.levelForExp(sumC));
		int needC = RankLevel.totalExp(summary.getLevel() + 1) - sumC  ;
		needC = needC >= 0 ? needC : 0;
		summary.setNextLevelNeedIntegralCount(needC);
		new RewardSummaryDao(context).saveRewardSummary(summary);
		Logger.info("IntegralHelper", "setIntegralReward 后总分"
				+ summary.getIntegralCount() + " 连续使用："
				+ summary.getContinuousUse() + ":累计使用:"
				+ summary.getAccumulativeUse());
		// The upload runs only while a server baseline is marked saved, so totals built without a
		// baseline are not uploaded from here.
		if (getPrefs(context).getInt("saveServerSideIntegralReward", 0) != 0) {
			uploadIntegral(context, summary.getIntegralCount(),
					summary.getContinuousUse(), summary.getAccumulativeUse());
		}
	}

	/**
	 * 启动积分工作线程
	 */
	public static synchronized void startWorker(Context context) {
		// Each call starts a new IntegralWorker thread; the method lock only serialises the
		// starts.
		new IntegralWorker().start();
	}

	/**
	 * 记录积分
	 * 
	 * @param integralNumber
	 * @param type
	 *            @see com.talnodex.enums.IntegralReward#COMPLETE_TODAY_PLAN
	 * @param desc
	 *            描述
	 */
	public static void recordIntegral(Context context, int integralNumber,
			int type, String desc) {
		Date date = new Date();
		IntegralRewardDao iDao = new IntegralRewardDao(context);
		String createDate = DateFormatHelper.formatMillis(date.getTime(),
				"yyyy-MM-dd");
		// 判断该类积分当天是否已经记录
		List<IntegralReward> list = iDao.findByCreateDateAndType(createDate,
				type);
		// 记录规则：当天还没添加该类型积分，或者是成就任务时添加
		if (list == null || (list != null && list.size() < 1)
				|| type == com.talnodex.enums.IntegralReward.ACHIEVEMENT.getCode()) {
			// Reached when no row of this type exists for today, or for achievement rewards, which
			// may repeat within a day. The date and time both come from the single Date taken on
			// entry, and the summary isn't recomputed here.
			IntegralReward reward = new IntegralReward();
			reward.setCreateDate(createDate);
			reward.setCreateDateTime(DateFormatHelper.formatMillis(
					date.getTime(), "HH:mm"));
			reward.setIntegralNumber(integralNumber);
			reward.setType(type);
			reward.setDesc(desc);
			IntegralRewardDao dao = new IntegralRewardDao(context);
			dao.saveIntegralReward(reward);
			// 处理计划 自我成就
			if (com.talnodex.enums.IntegralReward.COMPLETE_TODAY_PLAN.getCode() == type) {
				// Completing today's plan also advances the self-achievement by 1.
				AchievementHelper.refreshSelfAchievement(context, 1);
			}
		}
	}

	/**
	 * 计算当前连续使用天数
	 * 
	 * @param context
	 * @return
	 */
	public static int countContinuousDays(Context context) {
		int continuous_i = 0;
		IntegralRewardDao iDao = new IntegralRewardDao(context);
		List<IntegralReward> list = iDao.findRecentContinuousUse();
		if (list != null && list.size() > 0) {// 大于0 说明有积分
			// 因为是当天使用换取的积分 查询昨天开始计算
			String tmpStr = DateFormatHelper
					.addDays(DateFormatHelper.formatMillis(
							new Date().getTime(),
							"yyyy-MM-dd"), -1);
			// Starts from yesterday and stops at the first gap: rows for yesterday, two days ago
			// and four days ago give 2. If the first row were today's, the result would be 0;
			// recordContinuousUse calls this only when today has no such row.
			for (IntegralReward iReward : list) {
				if (!tmpStr.equals(iReward.getCreateDate())) {
					break;
				}
				continuous_i++;
				tmpStr = DateFormatHelper.addDays(tmpStr, -1);
			}
		}
		return continuous_i;
	}

	/**
	 * 记录当天的连续使用积分
	 */
	public static void recordContinuousUse(Context context) {
		Date date = new Date();
		IntegralRewardDao iDao = new IntegralRewardDao(context);
		// 查询该天是否记录活动使用积分
		List<IntegralReward> todayList = iDao.findByCreateDateAndType(
				DateFormatHelper.formatMillis(date.getTime(),
						"yyyy-MM-dd"),
				com.talnodex.enums.IntegralReward.CONTINUOUS_USE.getCode());
		Logger.error(
				"IntegralHelper",
				todayList + "--todayList--"
						+ (todayList != null ? todayList.size() : 0));
		// Only the first call of a day adds a continuous-use row and starts the worker; later
		// calls that day do nothing.
		if (todayList == null || (todayList != null && todayList.size() < 1)) {
			// 计算连续使用天数
			int continuous_i = countContinuousDays(context);
			// 因为是计算昨天的，所以加1
			IntegralReward reward = new IntegralReward();
			reward.setCreateDate(DateFormatHelper.formatMillis(
					date.getTime(), "yyyy-MM-dd"));
			reward.setCreateDateTime(DateFormatHelper.formatMillis(
					date.getTime(), "HH:mm"));
			// The reward is 3 points per streak day including today, capped at 21. A streak of 0
			// gives 3, 2 gives 9, and 6 or more gives 21.
			if (continuous_i < 7) {
				reward.setIntegralNumber((continuous_i + 1) * 3);
			} else {
				reward.setIntegralNumber(21);
			}
			Logger.info("IntegralHelper", StringResources.getString(R.string.jisuanqianlianxushiyongtian_) + continuous_i
					+ StringResources.getString(R.string.jintianjiangliduoshaofen_) + reward.getIntegralNumber());
			reward.setType(com.talnodex.enums.IntegralReward.CONTINUOUS_USE.getCode());
			reward.setDesc(com.talnodex.enums.IntegralReward.CONTINUOUS_USE.getDesc());
			new IntegralRewardDao(context).saveIntegralReward(reward);
			startWorker(context);
		}
	}

	/**
	 * 
	 * 描述：由于更新版本，把更新前积分给补上
	 * 
	 * @param context
	 * @param version
	 */
	public static void upgradeAddIntegral(Context context, String version) {
		// Runs only for local accounts with network. On success, UpgradeAddIntegralHandler stores
		// a per-version flag in the default preferences; on failure it only logs.
		if (DateFormatHelper.isNetworkAvailable(context)
				&& ApiConfig.isLocalAccount()) {
			RequestParams params = RequestBuilder
				.create()
				.put("uid",
						UserInfo.getUserInfo().getUid())
				.put("entCode",
						UserInfo.getUserInfo().getEntCode())
				.put("version", version).buildUserStr();
			AppHttpClient httpClient = SOSApplication
					.getAppDataHelper();
			httpClient.request(context, ApiConfig.upgradeAddIntegralUrl(),
					params, new UpgradeAddIntegralHandler(context, version));
		}
	}
	
}
