package com.talnodex.exreport.view.workexecute;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.Vector2D;

/**
 * @desc 可携带标签的地图标注
 */
public class WorkTrackAnnotation extends CustomAnnotation {
    /**
     * 标签
     */
    private Object tag;

    /**
     * @param id     CustomAnnotation 的 id
     * @param point  CustomAnnotation 的 point
     * @param level  CustomAnnotation 的 level
     * @param anchor CustomAnnotation 的 anchor
     * @param bitmap CustomAnnotation 的 bitmap
     * @desc 默认构造函数
     */
    public WorkTrackAnnotation(int id, Point point, int level, Vector2D anchor, Bitmap bitmap) {
        // All arguments go unchanged to CustomAnnotation.
        super(id, point, level, anchor, bitmap);
    }

    /**
     * 获取标签
     */
    public Object getTag() {
        return tag;
    }

    /**
     * 设置标签
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }
}
