/*
 * Fills a grid or list with expression icons from a list of names. Each item shows the drawable
 * whose resource name equals it, and the item named delete_expression shows a fixed delete icon
 * instead.
 */
package com.talnodex.im.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.talnodex.waiqin.R;

import java.util.List;

public class ExpressionAdapter extends ArrayAdapter<String> {

    public ExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused. Only a null one inflates a new row_expression layout,
        // and it has no parent attached.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.row_expression, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);

        String filename = getItem(position);
        if (!"delete_expression".equals(filename)) { // 不是删除键，显示表情
            // 按文件名在 drawable 资源中查找表情图片
            int id = getContext().getResources().getIdentifier(filename, "drawable", getContext().getPackageName());
            // getIdentifier returns 0 when no drawable carries that name.
            imageView.setImageResource(id);
        } else { // 删除键
            imageView.setImageResource(R.drawable.expression_delete);
        }

        return convertView;
    }

}
