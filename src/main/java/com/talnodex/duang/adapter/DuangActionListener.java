/*
 * Callbacks for actions on a Duang entry; the row click listeners shown here call onDuangConfirm,
 * onItemClick and onDuangRemind.
 */
package com.talnodex.duang.adapter;

import com.talnodex.db.entity.Duang;

public interface DuangActionListener {

    void onDuangOpen(Duang duang);

    void onItemClick(Duang duang, int position);

    void onDuangConfirm(Duang duang);

    void onDuangRemind(Duang duang);

    void onDuangDetail(Duang duang);

    void onDuangShare(Duang duang);

}
