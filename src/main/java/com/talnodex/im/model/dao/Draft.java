/*
 * Draft maps one saved draft to a row of the "draft" table in the IM database, through xUtils
 * annotations, and can be sent in a Parcel. Callers find drafts by their string draftId, not by
 * the integer primary key. The nested DraftDao opens the database named by ApiConfig.getImDbName()
 * and loads, saves, upserts, deletes and looks up drafts by draftId. Each DAO method catches
 * DbException, logs it and returns a fallback of false, null or an empty map.
 */
package com.talnodex.im.model.dao;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.alipay.mobilesecuritysdk.deviceID.LOG;
import com.talnodex.config.ApiConfig;
import com.talnodex.log.Logger;
import com.talnodex.util.database.DaoConfigFactory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Table(name = "draft")
public class Draft implements Parcelable {
	/**
	 * Rebuilds a Draft through the package-private Parcel constructor, which reads fields in the
	 * same order writeToParcel writes them.
	 */
	public static final Parcelable.Creator<Draft> CREATOR = new Parcelable.Creator<Draft>() {
		public Draft createFromParcel(Parcel in) {
			return new Draft(in);
		}

		public Draft[] newArray(int size) {
			return new Draft[size];
		}
	};

	/**
	 * Integer primary key; saveBindingId writes the database-assigned value back into it, and
	 * saveOrUpdateDraft copies it from an existing row to target that row.
	 */
	@Id
	private int id;
	@Column(column = "draftId")
	@NotNull
	private String draftId;
	@Column(column = "content")
	private String content;
	@Column(column = "time")
	@NoAutoIncrement
	private long time;
	@Column(column = "extend_field_1")
	private String extend_field_1;
	@Column(column = "extend_field_2")
	private String extend_field_2;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDraftId() {
		return draftId;
	}

	public void setDraftId(String draftId) {
		this.draftId = draftId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getExtend_field_1() {
		return extend_field_1;
	}

	public void setExtend_field_1(String extend_field_1) {
		this.extend_field_1 = extend_field_1;
	}

	public String getExtend_field_2() {
		return extend_field_2;
	}

	public void setExtend_field_2(String extend_field_2) {
		this.extend_field_2 = extend_field_2;
	}

	public Draft() {

	}

	/**
	 * Reads id, draftId, content, time and the two extend fields in exactly the order
	 * writeToParcel writes them; adding or reordering a field must change both methods together.
	 */
	Draft(Parcel in) {
		id = in.readInt();
		draftId = in.readString();
		content = in.readString();
		time = in.readLong();
		extend_field_1 = in.readString();
		extend_field_2 = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(draftId);
		dest.writeString(content);
		dest.writeLong(time);
		dest.writeString(extend_field_1);
		dest.writeString(extend_field_2);
	}

	@Override
	public String toString() {
		// Leaves out id and content, so logging a draft does not print its text.
		return "Draft [draftId = " + draftId + ", time = " + time + ", extend_field_1 = " + extend_field_1 + ", extend_field_2 = " + extend_field_2 + "]";
	}

	public static class DraftDao {
		private static final String TAG = "DraftDao";

		private Context mContext;
		private DbUtils mDbUtils;

		/**
		 * Keeps the application context rather than the passed one, so the DAO does not hold on to
		 * a short-lived context such as an activity.
		 */
		public DraftDao(Context context) {
			mContext = context.getApplicationContext();
			// Uses the same database name as GroupMsgStateDao, so both DAOs work on one IM
			// database.
			mDbUtils = DbUtils.create(DaoConfigFactory.createConfig(mContext, ApiConfig.getImDbName()));
		}

		/**
		 * Builds a map keyed by draftId. If two rows share a draftId, the one read later replaces
		 * the earlier one. If the query fails or finds no rows, an empty map is returned, never
		 * null.
		 */
		public Map<String, Draft> getAllDraftToMap() {
			HashMap<String, Draft> result = new HashMap<>();
			try {
				List<Draft> all = mDbUtils.findAll(Draft.class);
				if (all != null) {
					for (Draft draft : all)
						result.put(draft.getDraftId(), draft);
				}
			} catch (DbException e) {
				Logger.info(TAG, "getAllDraftToMap:" + Log.getStackTraceString(e));
			}
			return result;
		}

		/**
		 * Inserts a new row and stores the generated key into draft.id. It does not look for an
		 * existing draftId, so calling it twice adds two rows; saveOrUpdateDraft avoids that.
		 */
		public boolean saveDraft(Draft draft) {
			boolean result;
			try {
				result = mDbUtils.saveBindingId(draft);
			} catch (DbException e) {
				result = false;
				Logger.info(TAG, "save draft exception: " + Log.getStackTraceString(e));
			}
			return result;
		}

		/**
		 * Upsert by draftId. The code treats a non-null result from saveIfNotExist as an already
		 * existing row. That row's id is then copied onto the draft, so saveOrUpdate overwrites it
		 * instead of inserting a second row with the same draftId. Returns false only when a
		 * DbException is raised.
		 */
		public boolean saveOrUpdateDraft(Draft draft) {
			boolean result = true;
			try {
				Draft oldDraft = mDbUtils.saveIfNotExist(draft, Selector.from(Draft.class).where("draftId", "=", draft.getDraftId()));
				if (oldDraft != null) {
					Logger.info("Test", "old draft exist, now to update");
					draft.setId(oldDraft.getId());
					mDbUtils.saveOrUpdate(draft);
				}
			} catch (DbException e) {
				result = false;
				Logger.info(TAG, "saveOrUpdateDraft: " + Log.getStackTraceString(e));
			}
			return result;
		}

		/**
		 * Deletes every row whose draftId matches. The result is still true when no row matched;
		 * it is false only on a DbException.
		 */
		public boolean deleteDraftById(String draftId) {
			boolean result = true;
			try {
				mDbUtils.delete(Draft.class, WhereBuilder.b("draftId", "=", draftId));
			} catch (DbException e) {
				result = false;
				Logger.info(TAG, "deleteDraftById:" + Log.getStackTraceString(e));
			}
			return result;
		}

		/**
		 * Returns the first row with this draftId, or null both when none exists and when the
		 * query fails, so callers cannot tell the two cases apart.
		 */
		public Draft getDraftByDraftId(String draftId) {
			Draft draft = null;
			try {
				Logger.info(TAG, "getDraftByDraftId = " + draftId);
				draft = mDbUtils.findFirst(Selector.from(Draft.class).where("draftId", "=", draftId));
			} catch (DbException e) {
				Logger.info(TAG, "getDraftByDraftId: " + LOG.getStackString(e));
			}
			return draft;
		}
	}
}
