package com.talnodex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own backend (not rebuilt): what the app has posted, kept in memory by kind
 * (a name the routes choose, e.g. a sync type such as "config" or a record kind such as
 * "workReport") so list and detail calls can return it, and the files it uploaded. Every record
 * keeps the server time of its last change, for the incremental calls that send a lastUpdateTime.
 */
public final class RecordStore {

    /** A kept upload. */
    public static final class StoredFile {
        public final String id;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String id, String fileName, String contentType, byte[] bytes) {
            this.id = id;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final class Entry {
        final JsonObject body;
        long updatedAt;

        Entry(JsonObject body, long updatedAt) {
            this.body = body;
            this.updatedAt = updatedAt;
        }
    }

    private final Map<String, List<Entry>> kinds = new LinkedHashMap<String, List<Entry>>();
    private final Map<String, StoredFile> files = new LinkedHashMap<String, StoredFile>();
    private long nextId = 1;

    /**
     * Keeps a record. When it has no value under idField, the store gives it the next id (as a
     * string). Returns a copy of the kept record.
     */
    public synchronized JsonObject add(String kind, String idField, JsonObject record) {
        JsonObject body = record.deepCopy();
        if (idField != null && (!body.has(idField) || body.get(idField).isJsonNull()
                || body.get(idField).getAsString().isEmpty())) {
            body.addProperty(idField, String.valueOf(nextId++));
        }
        entries(kind).add(new Entry(body, System.currentTimeMillis()));
        return body.deepCopy();
    }

    /** Keeps a record as it is (no id given). */
    public JsonObject add(String kind, JsonObject record) {
        return add(kind, null, record);
    }

    /** Copies of all records of a kind, oldest first. */
    public synchronized List<JsonObject> list(String kind) {
        return list(kind, 0);
    }

    /** Copies of the records of a kind changed after the given server time (0 = all). */
    public synchronized List<JsonObject> list(String kind, long changedAfter) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (Entry e : entries(kind)) {
            if (changedAfter <= 0 || e.updatedAt > changedAfter) {
                out.add(e.body.deepCopy());
            }
        }
        return out;
    }

    /** The records of a kind as a JSON array (for an answer's data). */
    public JsonArray array(String kind, long changedAfter) {
        JsonArray array = new JsonArray();
        for (JsonObject o : list(kind, changedAfter)) {
            array.add(o);
        }
        return array;
    }

    /** A copy of the record whose idField equals id, or null. */
    public synchronized JsonObject find(String kind, String idField, String id) {
        Entry e = entry(kind, idField, id);
        return e == null ? null : e.body.deepCopy();
    }

    /**
     * Merges the given fields into the record with the same idField value. Returns the merged copy,
     * or null when no such record is kept.
     */
    public synchronized JsonObject update(String kind, String idField, JsonObject changes) {
        String id = StandInCall.string(changes, idField);
        Entry e = entry(kind, idField, id);
        if (e == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> m : changes.entrySet()) {
            e.body.add(m.getKey(), m.getValue().deepCopy());
        }
        e.updatedAt = System.currentTimeMillis();
        return e.body.deepCopy();
    }

    /** Removes the record whose idField equals id; false when none was kept. */
    public synchronized boolean remove(String kind, String idField, String id) {
        Entry e = entry(kind, idField, id);
        return e != null && entries(kind).remove(e);
    }

    /** Keeps an uploaded file and returns its id (see StandInServer.fileUrl). */
    public synchronized String addFile(String fileName, String contentType, byte[] bytes) {
        String id = String.valueOf(nextId++);
        files.put(id, new StoredFile(id, fileName, contentType, bytes));
        return id;
    }

    public synchronized StoredFile file(String id) {
        return files.get(id);
    }

    public synchronized void clear() {
        kinds.clear();
        files.clear();
    }

    private List<Entry> entries(String kind) {
        List<Entry> list = kinds.get(kind);
        if (list == null) {
            list = new ArrayList<Entry>();
            kinds.put(kind, list);
        }
        return list;
    }

    private Entry entry(String kind, String idField, String id) {
        if (id == null) {
            return null;
        }
        for (Entry e : entries(kind)) {
            if (id.equals(StandInCall.string(e.body, idField))) {
                return e;
            }
        }
        return null;
    }
}
