package com.talnodex.duang.util;

import com.talnodex.db.entity.Duang;

/**
 * Callbacks of a {@link DuangFetchTask}: the call starts, then the task's answer arrives (null
 * when the call removed the duang).
 */
public interface DuangFetchListener {

    void onStart();

    void onDuangLoaded(Duang duang);
}
