/*
 * Takes pushed card JSON, stores it as PushMessage rows through the greenDAO CardDao, and reads
 * those rows back or marks them read for the card lists. In processCardAsync, on a cached pool
 * thread, parseCard builds a PushMessage, isOaCard filters it, prepareCard fills in derived
 * columns, resetUnreadFlag may hide it, and insertIfAbsent stores it. toModel then wraps it in an
 * ImCard that is posted on EventBus and passed to ImNotifier. The sec and work columns, taken from
 * the first two characters of action, hold "1" or "0", and the page, count, first-unread and
 * mark-read statements filter on whichever one the caller names. The mark-read methods return
 * before their UPDATE has run.
 */
package com.talnodex.im.utils;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talnodex.base.ThreadPools;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.data.UserInfo;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.CardDao;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.message.CardBase;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.card.ApproveActionCard;
import com.talnodex.im.utils.card.DisbandGroupCard;
import com.talnodex.im.utils.card.ScheduleCard;
import com.talnodex.log.Logger;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Only loadPage needs an instance: it passes its query to executeWithMessage from AsyncTaskRunner,
 * which was built with the SafeHandler given to the constructor. Every other member is static.
 */
public class CardManager extends AsyncTaskRunner {

    public CardManager(SafeHandler handler) {
        super(handler);
    }

    private static final String LOG_TAG = "CardManager";


    /**
     * Returns at once and the whole pipeline runs on a pool thread, so the caller never learns
     * whether the card was stored. Text that fails parsing or isOaCard is dropped with no event.
     */
    public static void processCardAsync(final String text) {
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                PushMessage c = parseCard(text);
                if (isOaCard(c)) {
                    prepareCard(c);
                    // With notifications turned off, the card is stored already read, so
                    // countCards, which counts only isRead 0, leaves it out.
                    if (!UserInfo.getUserInfo().isNotificationEnable()) {
                        c.setIsRead(1);
                    }
                    if (isNotifyType(c)) {
                        // isOaCard has already required msgtype "oa", so toModel is non-null here
                        // and this branch always returns. A type 19 card is therefore synced
                        // through ApproveActionCard and is never inserted by this method.
                        if (19 == c.getType()) {
                            CardBase card = toModel(c);
                            if (null != card) {
                                // toModel is called again, which builds a second ImCard from the
                                // same message. EventBus receives the synced result, while the
                                // notifier receives the first ImCard.
                                ImCard result = ApproveActionCard.syncApproveCard((ImCard) toModel(c));
                                if (result != null) {
                                    postCardEvent(result);
                                    dispatchGroupEvent((ImCard) card);

                                }
                                return;
                            }
                        }
                        // For these six types, ScheduleCard.syncAndRemoveCard runs first, and then
                        // the message continues to the normal insert below.
                        if (18 == c.getType() || 23 == c.getType() || 1 == c.getType() || 2 == c.getType() || 3 == c.getType() || 4 == c
                                .getType()) {
                            if (toModel(c) != null) {
                                ScheduleCard.syncAndRemoveCard((ImCard) toModel(c));
                            }
                        }
                    }
                    // This must come after prepareCard, which sets isVisiable to 1. In the reverse
                    // order, the hiding done here would be undone.
                    resetUnreadFlag(c);
                    // An existing row with the same code is kept unchanged, but the event below is
                    // still posted for this new in-memory copy.
                    insertIfAbsent(c);
                    CardBase card = toModel(c);
                    if (card != null) {
                        postCardEvent(card);
                        if (card instanceof ImCard) {
                            dispatchGroupEvent((ImCard) card);
                        }
                    }
                }
            }
        });

    }

    /**
     * Matches types 1 to 4, 18, 19 and 23, which are the types given extra sync handling in
     * processCardAsync.
     */
    static boolean isNotifyType(PushMessage c) {
        int type = c.getType();
        return type == 18 || 23 == type||19==type
                ||1==type ||2==type||3==type ||4==type ;
    }

    /**
     * Posts only when both flags are 1, so a card hidden by resetUnreadFlag raises no event.
     */
    private static void postCardEvent(CardBase card) {
        if (card.getIsVisiable() == 1 && card.getIsValidate() == 1) {
            EventBus.getDefault().post(card);
        }
    }

    /**
     * sec is checked first, so a card whose sec and work are both "1" is notified once, with type
     * 2.
     */
    private static void dispatchGroupEvent(ImCard imCard) {
        if (imCard.getIsVisiable() == 1 && imCard.getIsValidate() == 1) {
            if ("1".equals(imCard.getSec())) {
                ImNotifier.getInstance().notifyByType(2, imCard);
            } else if ("1".equals(imCard.getWork())) {
                ImNotifier.getInstance().notifyByType(3, imCard);
            }
        }
    }

    /**
     * Replaces nested content and ext objects with their JSON text so Gson can map them onto the
     * string fields of PushMessage. For example, {"content":{"detailId":"7"}} becomes
     * {"content":"{\"detailId\":\"7\"}"}.
     */
    private static PushMessage parseCard(String text) {
        String newText;
        try {
            JsonObjectWrapper jsonObj = new JsonObjectWrapper(text);
            //转换content
            JsonObjectWrapper content = jsonObj.optJsonObject("content");
            if (content != null) {
                jsonObj.remove("content");
                jsonObj.put("content", (Object) content.toString());
            }
            //转换ext
            JsonObjectWrapper ext = jsonObj.optJsonObject("ext");
            if (ext != null) {
                jsonObj.remove("ext");
                jsonObj.put("ext", (Object) ext.toString());
            }
            newText = jsonObj.toString();
            Logger.error(LOG_TAG, newText);
        } catch (JsonException e) {
            // If the wrapper cannot parse the text, Gson gets the raw text, and a Gson failure
            // then produces null.
            newText = text;
            e.printStackTrace();
        }
        PushMessage c;
        try {
            c = new Gson().fromJson(newText, PushMessage.class);
        } catch (Exception e) {
            Logger.debug(LOG_TAG, text);
            Logger.error(LOG_TAG, "card json 解析失败" + Log.getStackTraceString(e));
            c = null;
        }
        return c;
    }


    private static boolean isOaCard(PushMessage c) {
        if (null == c) {
            return false;
        }
        String action = c.getAction();
        // action needs at least two characters because prepareCard takes sec and work from them.
        // An action starting with "00" would leave both flags "0", so it is rejected here.
        if (TextUtils.isEmpty(action) || action.length() < 2 || action.startsWith("00")) {
            return false;
        }
        String messageType = c.getMsgtype();
        return "oa".equals(messageType);
    }

    /**
     * Hides cards that the current user produced. Cards of the listed types are hidden when the
     * uid matches, and work cards are hidden when the uid matches unless their type is 14 to 17.
     */
    static void resetUnreadFlag(PushMessage c) {
        //自己产生的指定类型卡片不显示
        int type = c.getType();
        if ((1 == type || 2 == type || 3 == type || 4 == type || 18 == type || 23 == type || 20 == type
                || 22 == type || 21 == type || 25 == type || 26 == type)
                && UserInfo.getUserInfo().getUid().equals(c.getUid())) {
            c.setIsVisiable(0);
        }

        //自己产生的待办卡片
        if ("1".equals(c.getWork()) && type != 16 && type!=15 && type!=17&& type != 14
                && UserInfo.getUserInfo().getUid().equals(c.getUid())) {
            c.setIsVisiable(0);
        }
    }

    /**
     * Overwrites the read, detail-read, validate and visible flags on every incoming card, so
     * values sent in the push are ignored. For example, action "10" gives sec "1" and work "0".
     */
    static void prepareCard(PushMessage c) {
        String action = c.getAction();
        c.setSec(charAtOrZero(action, 0));
        c.setWork(charAtOrZero(action, 1));
        // A missing or zero createon is replaced with the arrival time, because every list query
        // orders by createon.
        if (c.getCreateon() == null || c.getCreateon() == 0) {
            c.setCreateon(System.currentTimeMillis());
        }
        c.setIsRead(0);
        c.setIsDetailRead(0);
        c.setIsValidate(1);
        c.setIsVisiable(1);
        // customerCode and detailId are copied out of the JSON strings into their own columns, and
        // the listByGroup queries filter on detailId. A JsonException while reading ext also skips
        // the content step.
        try {
            if (!TextUtils.isEmpty(c.getExt())) {
                JsonObjectWrapper ext = new JsonObjectWrapper(c.getExt());
                String customerCode = ext.getString("customerCode");
                if (!TextUtils.isEmpty(customerCode)) {
                    c.setCustomerCode(customerCode);
                }
            }
            if (!TextUtils.isEmpty(c.getContent())) {
                JsonObjectWrapper jsonObjectWrapper = new JsonObjectWrapper(c.getContent());
                String detailId = jsonObjectWrapper.getString("detailId");
                if (!TextUtils.isEmpty(detailId)) {
                    c.setDetailId(detailId);
                }
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the character at i as a one-character string, or "0" when i is past the end. For
     * example, ("1", 1) gives "0".
     */
    private static String charAtOrZero(String action, int i) {
        String text = "0";
        if (i < action.length()) {
            text = "" + action.charAt(i);
        }
        return text;
    }


    /**
     * code is the DAO key. The check is a load followed by an insert, so an existing row is
     * neither replaced nor updated.
     */
    public static void insertIfAbsent(PushMessage r) {
        PushMessage old = getCardDao().load(r.getCode());
        if (old == null) {
            getCardDao().insert(r);
        } else {
            Logger.debug(LOG_TAG, " 卡片已经存在,code = " + r.getCode());
        }
    }

    public static void updateCard(PushMessage c) {
        getCardDao().update(c);
    }

    /**
     * Returns null for any msgtype other than "oa", which is why callers null-check before casting
     * to ImCard.
     */
    public static CardBase toModel(PushMessage c) {
        CardBase card = null;
        if ("oa".equals(c.getMsgtype())) {
            card = new ImCard(c);
        }
        return card;
    }

    /**
     * Replaces the whole stored content JSON with the given string. An unknown code does nothing.
     */
    public static void updateCategory(String code, String category) {
        PushMessage r = getCardDao().load(code);
        if (r != null) {
            r.setContent(category);
            updateCard(r);
        }
    }

    static CardDao getCardDao() {
        return DatabaseManager.getSession().getCardDao();
    }

    /**
     * sec is the property to test for "1", such as the sec or work column. Returns the newest
     * valid, visible card; isRead is not part of the filter.
     */
    public static CardBase findFirstUnread(Property sec) {
        QueryBuilder<PushMessage> qb = getCardDao().queryBuilder();
        qb.where(sec
                .eq("1"), CardDao.Properties.isValidate.eq(1), CardDao.Properties.isVisiable.eq(1));
        List<PushMessage> records = qb.orderDesc(CardDao.Properties.createon).offset(0).limit(1).list();
        if (!records.isEmpty()) {
            return toModel(records.get(0));
        }
        return null;
    }


    /**
     * pageIndex is zero-based because offset is pageIndex*pageSize, so page 2 with size 20 skips
     * 40 rows. include chooses IN or NOT IN for the types, and a null or empty array adds no type
     * filter. Each row goes through CardModelFactory rather than toModel, so it gets its
     * type-specific CardItem, and the list is handed to executeWithMessage with 1.
     */
    public void loadPage(final int pageIndex, final int pageSize, final int[] type, final boolean include, final Property sec) {

        executeWithMessage(new Callable() {
            @Override
            public Object call() {
                return queryPage();
            }

            public List<CardItem> queryPage() {
                long start = System.currentTimeMillis();
                QueryBuilder<PushMessage> qb = getCardDao().queryBuilder();
                if (type != null && type.length > 0) {
                    List<Integer> types = new ArrayList<Integer>();
                    for (int i : type) {
                        types.add(i);
                    }
                    if (include) {
                        qb.where(CardDao.Properties.type.in(types));
                    } else {
                        qb.where(CardDao.Properties.type.notIn(types));
                    }
                }
                // greenDAO joins the conditions of successive where calls with AND.
                qb.where(CardDao.Properties.isValidate
                        .eq(1), CardDao.Properties.isVisiable.eq(1));
                qb.where(sec.eq("1"));
                List<PushMessage> records = qb.orderDesc(CardDao.Properties
                        .createon).offset(pageIndex * pageSize).limit(pageSize)
                        .list();
                List<CardItem> cards = new ArrayList<CardItem>();
                for (PushMessage record : records) {
                    cards.add(CardModelFactory.toModel(record));
                }
                Logger.error("loadIMCardEntity", "lasts : "
                        + (System.currentTimeMillis() - start));
                return cards;
            }

        }, 1);
    }

    public void loadPageIncluding(int pageIndex, int pageSize, int[] types, final Property sec) {
        loadPage(pageIndex, pageSize, types, true, sec);
    }

    /**
     * Counts unread, valid, visible rows whose sec column is "1", optionally limited to the given
     * types. Any exception gives 0.
     */
    public static long countCards(int[] type, Property sec) {
        long count = 0;
        try {
            QueryBuilder<PushMessage> qb = getCardDao().queryBuilder();
            if (type != null && type.length > 0) {
                List<Integer> types = new ArrayList<Integer>();
                for (int i : type) {
                    types.add(i);
                }
                qb.where(CardDao.Properties.type.in(types));
            }
            qb.where(CardDao.Properties.isValidate
                    .eq(1), CardDao.Properties.isVisiable.eq(1));
            qb.where(sec.eq("1"));
            qb.where(CardDao.Properties.isRead.eq(0));
            count = qb.count();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * Returns every row with this detailId, including hidden and invalid ones, with no ordering
     * applied.
     */
    public static List<PushMessage> listByGroup(String detailId) {
        return getCardDao()
                .queryBuilder()
                .where(CardDao.Properties.detailId.eq(detailId))
                .list();
    }

    public static List<PushMessage> listByGroupOrdered(String detailId) {
        return getCardDao()
                .queryBuilder()
                .where(CardDao.Properties.detailId.eq(detailId))
                .orderDesc(CardDao.Properties.createon)
                .list();
    }

    /**
     * column is written into the SQL as a column name, while detailId is bound as a parameter. The
     * is_read <> '1' test skips rows that are already read. Because the update runs on the pool, a
     * count taken right after the call may still include these rows.
     */
    public static void markDetailReadById(final String detailId, final String column) {
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DatabaseManager.getSession().getDatabase();
                String template = "update card set is_read = '1' where  " + column + " = '1' and detail_id = ? and is_read <> '1'";
                db.execSQL(template, new Object[]{detailId});
            }
        });
    }

    /**
     * Marks every unread row whose given column is '1', across all types and groups.
     */
    public static void markRead(final String column) {
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DatabaseManager.getSession().getDatabase();
                String template = "update card set is_read = '1' where " + column + " = '1' and is_read <> '1'";
                db.execSQL(template);
            }
        });
    }


    /**
     * Same as markRead but limited to one type, which is written into the SQL as a quoted literal.
     */
    public static void markReadByType(final String column, final int type) {
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DatabaseManager.getSession().getDatabase();
                String template = "update card set is_read = '1' where " + column + " = '1' and is_read <> '1' and type == '" + type + "'";
                db.execSQL(template);
            }
        });
    }

    /**
     * Takes the newest card in the detail group. For types 18 and 23, type 20 rows are skipped, so
     * rows [20, 18] (newest first) yield the 18. Returns null for an empty group or when only type
     * 20 rows remain.
     */
    public static ImCard findFirstByType(String detailId, int type) {
        List<PushMessage> list = listByGroupOrdered(detailId);
        if (!list.isEmpty()) {
            CardBase card = null;
            //类型18、23时跳过类型为20的卡片
            if (type == 18 || type == 23) {
                for (PushMessage pushMessage : list) {
                    if (pushMessage.getType() != 20) {
                        card = toModel(pushMessage);
                        break;
                    }
                }
            }
            else {
                card = toModel(list.get(0));
            }
            if (card != null) {
                return (ImCard) card;
            }
        }
        return null;
    }

    public static void markReadByCode(final String code) {
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DatabaseManager.getSession().getDatabase();
                String template = "update card set is_read = '1' where code = ? and is_read <> '1'";
                db.execSQL(template, new Object[]{code});
            }
        });
    }


    /**
     * Sets is_detail_read rather than is_read, so the unread counts are not affected.
     */
    public static void markDetailRead(final String code) {
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = DatabaseManager.getSession().getDatabase();
                String template = "update card set is_detail_read = '1' where code = ? and is_detail_read <> '1'";
                db.execSQL(template, new Object[]{code});
            }
        });
    }

    /**
     * With no types this does the same as markReadByCode. Otherwise, types {3, 5} build the clause
     * not in ('3', '5'), with a comma after every element except the last.
     */
    public static void markReadExceptTypes(final String code, final int[] types) {
        ThreadPools.getCachedPool().execute(new Runnable() {
            @Override
            public void run() {
                if (types == null || types.length == 0) {
                    SQLiteDatabase db = DatabaseManager.getSession().getDatabase();
                    db.execSQL("update card set is_read = '1' where code = ? and is_read <> '1'", new Object[]{code});
                } else {
                    String template = "update card set is_read = '1' where code = ? and is_read <> '1' and type not in (";
                    StringBuilder builder = new StringBuilder();
                    for (int j = 0; j < types.length; j++) {
                        if (j != types.length - 1) {
                            builder.append("'" + types[j] + "', ");
                        } else {
                            builder.append("'" + types[j] + "'");
                        }
                    }
                    String sqlSub = template + builder.toString() + ")";
                    SQLiteDatabase db = DatabaseManager.getSession().getDatabase();
                    db.execSQL(sqlSub, new Object[]{code});
                }
            }
        });

    }

    /**
     * Only group types 1, 2 and 3 produce a card, through DisbandGroupCard.createDisbandCard;
     * other types are ignored.
     */
    public static void updateGroupCard(IMGroup group) {
        int type = group.getType();
        if (type == 1 || type == 2 || type == 3) {
            DisbandGroupCard.createDisbandCard(group);
        }
    }

    /**
     * Scans the detail group in stored order and returns the first card whose content ext holds a
     * templateId equal to the argument. Returns null when either argument is empty or nothing
     * matches.
     */
    public static ImCard findTemplateCard(String detailId, String templateId) {
        if (!TextUtils.isEmpty(detailId) && !TextUtils.isEmpty(templateId)) {
            List<PushMessage> cards = listByGroup(detailId);
            ImCard card = null;
            for (PushMessage pushMessage : cards) {
                CardBase temp = toModel(pushMessage);
                if (temp != null) {
                    Map ext = ((ImCard) temp).getContent().getExt();
                    if (ext != null && ext.get("templateId") != null && templateId.equals(DensityUtil2.getString(ext, "templateId"))) {
                        card = (ImCard) temp;
                        break;
                    }
                }
            }
            return card;
        } else {
            return null;
        }
    }

    public static void markTemplateRead(String detailId, String templateId) {
        ImCard card = findTemplateCard(detailId, templateId);
        if (card != null) {
            markReadByCode(card.getCode());
        }
    }

    public static PushMessage getMessage(String code) {
        return getCardDao().load(code);
    }

    /**
     * Deletes the row by its code key; no event is posted, and any list already loaded keeps the
     * card.
     */
    public static void delete(String code) {
        getCardDao().deleteByKey(code);
    }

    /**
     * Returns type 10001 rows whose createon lies from getTodayStartMillis through 86,399,000 ms
     * later inclusive, because 24*60*60*1000 is 86,400,000 and 1000 is then subtracted.
     */
    public static List<PushMessage> listTodayCards() {
        List<PushMessage> rt;
        QueryBuilder<PushMessage> qb = getCardDao().queryBuilder();
        long start = DateFormatHelper.getTodayStartMillis();
        long end = start + 24 * 60 * 60 * 1000 - 1000;
        rt = qb.where(CardDao.Properties.type.eq(10001)).
                where(CardDao.Properties.createon.ge(start)).
                where(CardDao.Properties.createon.le(end))
                .list();
        return rt;
    }

}
