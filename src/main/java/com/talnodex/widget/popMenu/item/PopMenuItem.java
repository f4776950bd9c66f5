/*
 * Models one node of a selectable menu tree, such as a department with members below it or a
 * single person, and can be serialized and sorted by first character and sort letter. Nodes link
 * down through childMenuItems and up through parentMenuItem or parentCode. They carry selection
 * flags and counts that callers keep in step; this class only stores them. Equality and hashing
 * use the code alone. Two methods go through EntMemberManager to find the matching IMFriend by uid
 * or user code.
 */
package com.talnodex.widget.popMenu.item;

import com.talnodex.base.SortableItem;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * T types the attached data and is bounded by Serializable so the whole item can be serialized.
 */
public class PopMenuItem<T extends Serializable> implements SortableItem, Serializable {
    private static final long serialVersionUID = -2854888783419924677L;
    /** code */
    private String code;
    /** name */
    private String name;
    /** 选择不是子选项时显示在左边的name旁边的内容 */
    private String valueRightOfName;
    /** 是否有下一级 */
    private boolean hasChild;
    /** 下一级 */
    private ArrayList<PopMenuItem> childMenuItems;
    /** 用于其他类的元数据 */
    private T data;
    /** 父级 */
    private String parentCode;
    /** 父级 */
    private PopMenuItem parentMenuItem;
    /** 位于父级的位置 */
    private int indexInParent;
    /** 是否有父级 */
    private boolean hasParent;
    /** 是否选择 */
    private boolean hasChecked;
    /** 是否部分选择 */
    private boolean hasCheckedPart;
    /** 已选择的子级个数 */
    private int selectedChildCount;
    /** 所有下级树的子节点的个数 */
    private int childCount;

    /** 该组织下去除高管的人数 */
    private int childCountWithoutGaoguan;
    /** 用于显示拼音 */
    public char firstChar;
    /** 当前分类名称用于显示在分类名称右边 */
    public String sortLetter;

    private String desc;
    private String icon;
    private int deptTreeText;

    /** nameDescSpannable */
    private String nameDescSpannable;

    /** telDescSpannable */
    private String telDescSpannable;

    /**
     * Key for the uid lookup in getLoginId and for the fallback lookup in isFriendMessageEnabled.
     */
    private String uid;

    public String getValueRightOfName() {
        return valueRightOfName;
    }

    public void setValueRightOfName(String rightOfNameValue) {
        this.valueRightOfName = rightOfNameValue;
    }

    public int getSelectedChildCount() {
        return selectedChildCount;
    }

    public void setSelectedChildCount(int childSelectedCount) {
        this.selectedChildCount = childSelectedCount;
    }

    public T getData() {
        return data;
    }

    public void setData(T tag) {
        this.data = tag;
    }

    public PopMenuItem() {
    }

    /**
     * Leaves code null, so items built this way are equal to each other and to any other item
     * whose code is null.
     */
    public PopMenuItem(boolean hasChild, String name, ArrayList<PopMenuItem> childMenuItems) {
        this.hasChild = hasChild;
        this.name = name;
        this.childMenuItems = childMenuItems;
    }

    public PopMenuItem(boolean hasChild, String name, String code,  ArrayList<PopMenuItem> childMenuItems) {
        this.hasChild = hasChild;
        this.name = name;
        this.code = code;
        this.childMenuItems = childMenuItems;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    /**
     * isDepartment returns this same flag.
     */
    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public ArrayList<PopMenuItem> getChildMenuItems() {
        return childMenuItems;
    }

    public void setChildMenuItems(ArrayList<PopMenuItem> childMenuItems) {
        this.childMenuItems = childMenuItems;
    }

    public void setIndexInParent(int indexInParent) {
        this.indexInParent = indexInParent;
    }

    public boolean isHasParent() {
        return hasParent;
    }

    public void setHasParent(boolean hasParent) {
        this.hasParent = hasParent;
    }

    public PopMenuItem getParentMenuItem() {
        return parentMenuItem;
    }

    public void setParentMenuItem(PopMenuItem parentMenuItem) {
        this.parentMenuItem = parentMenuItem;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public boolean isHasCheckedPart() {
        return hasCheckedPart;
    }

    public void setHasCheckedPart(boolean hasCheckedPart) {
        this.hasCheckedPart = hasCheckedPart;
    }

    public int getChildCount() {
        return childCount;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    /**
     * sortLetter and firstChar are also public fields, so sorting reads whatever was last
     * assigned, whether directly or through these setters.
     */
    @Override
    public String getSortLetter() {
        return sortLetter;
    }

    @Override
    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char firstChar) {
        this.firstChar = firstChar;
    }

    public void setNameDescSpannable(String nameDescSpannable) {
        this.nameDescSpannable = nameDescSpannable;
    }

    public String getNameDescSpannable() {
        return nameDescSpannable;
    }

    public void setTelDescSpannable(String telDescSpannable) {
        this.telDescSpannable = telDescSpannable;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getChildCountWithoutGaoguan() {
        return this.childCountWithoutGaoguan;
    }

    public void setChildCountWithoutGaoguan(int childCountWithoutGaoguan) {
        this.childCountWithoutGaoguan = childCountWithoutGaoguan;
    }

    /**
     * Compares only code and ignores the name and every other field. Two items whose codes are
     * both null count as equal. A subclass instance never equals a plain PopMenuItem because the
     * runtime classes must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PopMenuItem that = (PopMenuItem)o;

        if (code != null ? !code.equals(that.code) : that.code != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null code hashes to 0. For example, two items with code "A"
        // but different names collapse into one entry of a hash set.
        return code != null ? code.hashCode() : 0;
    }

    /**
     * Copies identity, flags, uid and childCount only. Children, parent links, data,
     * selectedChildCount, sort fields and descriptions stay at their defaults, so the copy has no
     * tree links.
     */
    public PopMenuItem copyBasicInfo() {
        PopMenuItem detail = new PopMenuItem();
        detail.setCode(this.getCode());
        detail.setName(this.getName());
        detail.setHasChecked(this.isHasChecked());
        detail.setHasCheckedPart(this.isHasCheckedPart());
        detail.setUid(this.getUid());
        detail.setChildCount(this.getChildCount());
        detail.setHasChild(this.isHasChild());
        detail.setHasParent(this.isHasParent());
        return detail;
    }

    /**
     * A department (an entry with members below it) rather than a person.
     */
    public boolean isDepartment() {
        return hasChild;
    }

    /**
     * The IM login id of the person this entry stands for (looked up by uid); null when no
     * colleague has that uid.
     */
    public String getLoginId() {
        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, this.getUid());
        return friend != null ? friend.getLoginId() : null;
    }

    /**
     * Returns true only when a matching IMFriend exists and its message status is the string "1".
     * It looks the colleague up by user code first and, only if that finds none, by uid. Any other
     * status, or no match, gives false.
     */
    public boolean isFriendMessageEnabled() {
        final IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, this.getCode());
        final IMFriend imFriend = (friend == null) ? EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, this.getUid()) : friend;
        if (imFriend != null) {
            return "1".equals(imFriend.getMsgStatus());
        } else {
            return false;
        }
    }
}
