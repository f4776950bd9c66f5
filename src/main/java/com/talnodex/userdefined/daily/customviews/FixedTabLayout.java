/*
 * Shrinks the tabs of a support-library TabLayout by writing 20 into its private requested minimum
 * and maximum tab width fields through reflection. Each constructor does this after the superclass
 * constructor, so it overrides what that constructor read from attributes. A missing or
 * inaccessible field throws the unchecked TabLayoutException.
 */
package com.talnodex.userdefined.daily.customviews;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.lang.reflect.Field;

/** 反射修改TabLayout的两个字段mRequestedTabMinWidth和mRequestedTabMaxWidth的方式来实现极小Tab，极窄文字效果 */
public class FixedTabLayout extends TabLayout {

    public FixedTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFixedTabWidths();
    }

    public FixedTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFixedTabWidths();
    }

    public void applyFixedTabWidths() {
        // Equal min and max pin the width; 20 is stored as-is, with no density conversion.
        setTabFieldInt("mRequestedTabMinWidth", 20);
        setTabFieldInt("mRequestedTabMaxWidth", 20);
    }

    private void setTabFieldInt(String fieldName, int newValue) {
        try {
            Field minWidth = TabLayout.class.getDeclaredField(fieldName);
            minWidth.setAccessible(true);
            minWidth.setInt(this, newValue);
        } catch (NoSuchFieldException e) {
            throw new TabLayoutException(this);
        } catch (IllegalAccessException e) {
            throw new TabLayoutException(this);
        }
    }
}
