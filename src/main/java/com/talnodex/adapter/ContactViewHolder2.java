/*
 * Holds one contact row's views, looked up once by ContactMemberAdapter2 and kept in the row's tag
 * for reuse.
 */
package com.talnodex.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通讯录-所有联系人(有字头索引)
 */
final class ContactViewHolder2 {
    TextView nameView;

    TextView departmentView;

    TextView catalogView;

    ImageView headImageView;

    View dividerView;

    ImageView phoneView;
}
