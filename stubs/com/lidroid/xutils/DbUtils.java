package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for xUtils 2's {@code DbUtils}: a small ORM over android.database.sqlite. Entity classes
 * are mapped by reflection ({@code @Table}, {@code @Column}, {@code @Id}, {@code @NoAutoIncrement},
 * {@code @NotNull}, {@code @Transient}); each table is created the first time its class is used.
 * Values always travel as bound parameters. One instance (and one open database) is kept per
 * database name until {@link #closeMap()}.
 */
public class DbUtils {

    private static final Map<String, DbUtils> instances = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private final Set<String> createdTables = new HashSet<String>();

    private DbUtils(DaoConfig config) {
        this.database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
    }

    /**
     * Returns the instance for the config's database name, opening the database (and running the
     * upgrade listener when the stored version differs from the configured one) on first use.
     */
    public static synchronized DbUtils create(DaoConfig daoConfig) {
        DbUtils dbUtils = instances.get(daoConfig.dbName);
        if (dbUtils == null || !dbUtils.database.isOpen()) {
            dbUtils = new DbUtils(daoConfig);
            instances.put(daoConfig.dbName, dbUtils);
        }
        dbUtils.checkVersion(daoConfig);
        return dbUtils;
    }

    /**
     * Closes every open database and forgets the instances, so the next {@link #create} opens
     * them again (used when the signed-in account changes).
     */
    public static synchronized void closeMap() {
        for (DbUtils dbUtils : instances.values()) {
            if (dbUtils.database.isOpen()) {
                dbUtils.database.close();
            }
        }
        instances.clear();
    }

    private void checkVersion(DaoConfig config) {
        int oldVersion = database.getVersion();
        int newVersion = config.dbVersion;
        if (oldVersion != newVersion) {
            // A new file (version 0) has nothing to upgrade; its tables are created on use.
            if (oldVersion != 0 && config.dbUpgradeListener != null) {
                config.dbUpgradeListener.onUpgrade(this, oldVersion, newVersion);
            }
            database.setVersion(newVersion);
        }
    }

    // ---------------------------------------------------------------- writing

    /**
     * Inserts the entity; an auto-increment key is written back into it. Returns whether a row
     * was inserted.
     */
    public boolean saveBindingId(Object entity) throws DbException {
        try {
            return insert(TableInfo.of(entity.getClass()), entity);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Inserts every entity of the list in one transaction.
     */
    public void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        try {
            // The tables are made before the transaction: ensureTable holds its lock while it writes, and another
            // thread holding that lock would wait for this transaction's connection.
            for (Object entity : entities) {
                ensureTable(TableInfo.of(entity.getClass()));
            }
            database.beginTransaction();
            try {
                for (Object entity : entities) {
                    insert(TableInfo.of(entity.getClass()), entity);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Inserts the entity when its auto-increment key is not set yet (0 or null); otherwise writes
     * the row with that key, replacing a stored one.
     */
    public void saveOrUpdate(Object entity) throws DbException {
        try {
            TableInfo table = TableInfo.of(entity.getClass());
            if (table.id == null) {
                throw new DbException("no key field in " + entity.getClass().getName());
            }
            if (table.autoIncrement && table.isKeyUnset(entity)) {
                insert(table, entity);
                return;
            }
            ensureTable(table);
            database.insertWithOnConflict(quote(table.name), null, table.toValues(entity, true, false),
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Returns the first row the selector finds. When there is none, the entity is inserted (as by
     * {@link #saveBindingId}) and null is returned.
     */
    public <T> T saveIfNotExist(T entity, Selector selector) throws DbException {
        T found = findFirst(selector);
        if (found == null) {
            saveBindingId(entity);
        }
        return found;
    }

    /**
     * Updates the entity's row, found by its key. With column names only those columns are
     * written; without them every column is.
     */
    public void update(Object entity, String... updateColumnNames) throws DbException {
        try {
            TableInfo table = TableInfo.of(entity.getClass());
            if (table.id == null || table.isKeyUnset(entity)) {
                throw new DbException("update needs the key of " + entity.getClass().getName());
            }
            ensureTable(table);
            ContentValues values = table.toValues(entity, false, true);
            if (updateColumnNames != null && updateColumnNames.length > 0) {
                ContentValues chosen = new ContentValues();
                for (String name : updateColumnNames) {
                    if (values.containsKey(quote(name))) {
                        putValue(chosen, name, values.get(quote(name)));
                    }
                }
                values = chosen;
            }
            if (values.size() == 0) {
                return;
            }
            database.update(quote(table.name), values, quote(table.idColumn) + " = ?",
                    new String[]{toArg(table.id.get(entity))});
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Deletes the entity's row, found by its key.
     */
    public void delete(Object entity) throws DbException {
        try {
            TableInfo table = TableInfo.of(entity.getClass());
            if (table.id == null) {
                throw new DbException("no key field in " + entity.getClass().getName());
            }
            ensureTable(table);
            database.delete(quote(table.name), quote(table.idColumn) + " = ?",
                    new String[]{toArg(table.id.get(entity))});
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Deletes the rows of the entity's table that match; a null builder deletes every row.
     */
    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        try {
            TableInfo table = TableInfo.of(entityType);
            ensureTable(table);
            List<Object> args = new ArrayList<Object>();
            String where = whereBuilder == null ? "" : whereBuilder.toSql(args);
            database.delete(quote(table.name), where.length() == 0 ? null : where, toArgs(args));
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Runs a statement that returns no rows.
     */
    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * Runs a statement that returns no rows, with its values bound to the placeholders.
     */
    public void execNonQuery(SqlInfo sqlInfo) throws DbException {
        try {
            Object[] args = sqlInfo.getBindArgs();
            Object[] bound = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                bound[i] = toBindValue(args[i]);
            }
            database.execSQL(sqlInfo.getSql(), bound);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    // ---------------------------------------------------------------- reading

    /**
     * Runs a query; the caller closes the cursor.
     */
    public Cursor execQuery(String sql) throws DbException {
        try {
            return database.rawQuery(sql, null);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    /**
     * Every row the selector finds, as entities; an empty list when there are none.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        TableInfo table = TableInfo.of(selector.getEntityType());
        List<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            ensureTable(table);
            List<Object> args = new ArrayList<Object>();
            String sql = selector.toSql(table.name, "*", args);
            cursor = database.rawQuery(sql, toArgs(args));
            while (cursor.moveToNext()) {
                result.add((T) table.fromCursor(cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public <T> T findFirst(Class<T> entityType) throws DbException {
        return findFirst(Selector.from(entityType));
    }

    /**
     * The first row the selector finds, or null.
     */
    public <T> T findFirst(Selector selector) throws DbException {
        List<T> all = findAll(selector);
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * The number of rows the selector finds.
     */
    public long count(Selector selector) throws DbException {
        TableInfo table = TableInfo.of(selector.getEntityType());
        Cursor cursor = null;
        try {
            ensureTable(table);
            List<Object> args = new ArrayList<Object>();
            String sql = selector.toSql(table.name, "COUNT(*)", args);
            cursor = database.rawQuery(sql, toArgs(args));
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // ---------------------------------------------------------------- internals

    private boolean insert(TableInfo table, Object entity) {
        ensureTable(table);
        // An unset auto-increment key is left out, so SQLite generates it.
        boolean withKey = !(table.autoIncrement && table.isKeyUnset(entity));
        long rowId = database.insertOrThrow(quote(table.name), null, table.toValues(entity, withKey, false));
        if (rowId == -1) {
            return false;
        }
        if (table.autoIncrement && !withKey) {
            table.setKey(entity, rowId);
        }
        return true;
    }

    private void ensureTable(TableInfo table) {
        synchronized (createdTables) {
            if (!createdTables.contains(table.name)) {
                database.execSQL(table.createSql());
                createdTables.add(table.name);
            }
        }
    }

    static String quote(String name) {
        return "\"" + name + "\"";
    }

    private static Object toBindValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1L : 0L;
        }
        if (value instanceof Date) {
            return ((Date) value).getTime();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    /**
     * Query arguments go to SQLite as text; the declared column types make SQLite compare them
     * as numbers where the column is numeric.
     */
    private static String toArg(Object value) {
        Object bound = toBindValue(value);
        return bound == null ? null : String.valueOf(bound);
    }

    private static String[] toArgs(List<Object> args) {
        if (args.isEmpty()) {
            return null;
        }
        String[] result = new String[args.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = toArg(args.get(i));
        }
        return result;
    }

    /**
     * Puts the value under the quoted column name, as SQLiteDatabase writes ContentValues keys
     * into the statement unquoted (and names such as "desc" are SQL keywords).
     */
    private static void putValue(ContentValues values, String columnName, Object value) {
        String column = quote(columnName);
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Short) {
            values.put(column, (Short) value);
        } else if (value instanceof Byte) {
            values.put(column, (Byte) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof byte[]) {
            values.put(column, (byte[]) value);
        } else {
            values.put(column, value.toString());
        }
    }

    /**
     * The mapping of one entity class to its table: the stored fields, their columns and the key.
     */
    private static final class TableInfo {

        private static final Map<Class<?>, TableInfo> cache = new HashMap<Class<?>, TableInfo>();

        final String name;
        final Field id;
        final String idColumn;
        final boolean autoIncrement;
        final Constructor<?> constructor;
        final List<Field> fields = new ArrayList<Field>();
        final List<String> columns = new ArrayList<String>();

        static synchronized TableInfo of(Class<?> type) {
            TableInfo info = cache.get(type);
            if (info == null) {
                info = new TableInfo(type);
                cache.put(type, info);
            }
            return info;
        }

        private TableInfo(Class<?> type) {
            Table table = type.getAnnotation(Table.class);
            name = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');

            Field idField = null;
            Field namedId = null;
            Field namedUnderscoreId = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || field.isSynthetic()
                            || field.getAnnotation(Transient.class) != null || !isStorable(field.getType())) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.add(field);
                    columns.add(columnName(field));
                    if (idField == null && field.getAnnotation(Id.class) != null) {
                        idField = field;
                    } else if ("id".equals(field.getName()) && namedId == null) {
                        namedId = field;
                    } else if ("_id".equals(field.getName()) && namedUnderscoreId == null) {
                        namedUnderscoreId = field;
                    }
                }
            }
            if (idField == null) {
                idField = namedId != null ? namedId : namedUnderscoreId;
            }
            id = idField;
            idColumn = idField == null ? null : columnName(idField);
            Class<?> idType = idField == null ? null : idField.getType();
            autoIncrement = idField != null && idField.getAnnotation(NoAutoIncrement.class) == null
                    && (idType == int.class || idType == Integer.class || idType == long.class || idType == Long.class);

            Constructor<?> ctor = null;
            try {
                ctor = type.getDeclaredConstructor();
                ctor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // Rows of this class can be written but not read back.
            }
            constructor = ctor;
        }

        private static String columnName(Field field) {
            Column column = field.getAnnotation(Column.class);
            return column != null && column.column().length() > 0 ? column.column() : field.getName();
        }

        private static boolean isStorable(Class<?> type) {
            return type.isPrimitive() || type == String.class || type == Integer.class || type == Long.class
                    || type == Boolean.class || type == Double.class || type == Float.class || type == Short.class
                    || type == Byte.class || type == Character.class || type == byte[].class
                    || Date.class.isAssignableFrom(type);
        }

        private static String sqlType(Class<?> type) {
            if (type == String.class || type == char.class || type == Character.class) {
                return "TEXT";
            }
            if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
                return "REAL";
            }
            if (type == byte[].class) {
                return "BLOB";
            }
            return "INTEGER";
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(name)).append(" (");
            boolean first = true;
            if (id != null) {
                sql.append(quote(idColumn)).append(' ').append(sqlType(id.getType())).append(" PRIMARY KEY");
                if (autoIncrement) {
                    sql.append(" AUTOINCREMENT");
                }
                first = false;
            }
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                if (field == id) {
                    continue;
                }
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                sql.append(quote(columns.get(i))).append(' ').append(sqlType(field.getType()));
                if (field.getAnnotation(NotNull.class) != null) {
                    sql.append(" NOT NULL");
                }
            }
            return sql.append(')').toString();
        }

        boolean isKeyUnset(Object entity) {
            try {
                Object value = id.get(entity);
                return value == null || (value instanceof Number && ((Number) value).longValue() == 0);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void setKey(Object entity, long rowId) {
            try {
                Class<?> type = id.getType();
                if (type == int.class || type == Integer.class) {
                    id.set(entity, (int) rowId);
                } else {
                    id.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * The entity's column values. The key is left out unless withKey; null values are left
         * out unless withNulls (an insert lets the column default apply, an update writes NULL).
         */
        ContentValues toValues(Object entity, boolean withKey, boolean withNulls) {
            ContentValues values = new ContentValues();
            try {
                for (int i = 0; i < fields.size(); i++) {
                    Field field = fields.get(i);
                    if (field == id && !withKey) {
                        continue;
                    }
                    Object value = toBindValue(field.get(entity));
                    if (value != null || withNulls) {
                        putValue(values, columns.get(i), value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return values;
        }

        Object fromCursor(Cursor cursor) throws ReflectiveOperationException {
            if (constructor == null) {
                throw new InstantiationException("no no-argument constructor in " + name);
            }
            Object entity = constructor.newInstance();
            for (int i = 0; i < fields.size(); i++) {
                int index = cursor.getColumnIndex(columns.get(i));
                if (index < 0) {
                    continue;
                }
                Field field = fields.get(i);
                Class<?> type = field.getType();
                if (cursor.isNull(index)) {
                    if (!type.isPrimitive()) {
                        field.set(entity, null);
                    }
                    continue;
                }
                if (type == String.class) {
                    field.set(entity, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    field.set(entity, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(entity, cursor.getLong(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    field.set(entity, cursor.getInt(index) != 0);
                } else if (type == double.class || type == Double.class) {
                    field.set(entity, cursor.getDouble(index));
                } else if (type == float.class || type == Float.class) {
                    field.set(entity, cursor.getFloat(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(entity, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    field.set(entity, (byte) cursor.getInt(index));
                } else if (type == char.class || type == Character.class) {
                    String text = cursor.getString(index);
                    if (text.length() > 0) {
                        field.set(entity, text.charAt(0));
                    }
                } else if (type == byte[].class) {
                    field.set(entity, cursor.getBlob(index));
                } else if (type == java.sql.Date.class) {
                    field.set(entity, new java.sql.Date(cursor.getLong(index)));
                } else if (Date.class.isAssignableFrom(type)) {
                    field.set(entity, new Date(cursor.getLong(index)));
                }
            }
            return entity;
        }
    }

    /**
     * Called when the stored database version differs from the configured one.
     */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    /**
     * Which database to open (in the app's databases folder), its schema version and the
     * listener that upgrades it.
     */
    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;
        private DbUpgradeListener dbUpgradeListener;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public void setDbName(String dbName) {
            if (dbName != null && dbName.length() > 0) {
                this.dbName = dbName;
            }
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public void setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
        }
    }
}
