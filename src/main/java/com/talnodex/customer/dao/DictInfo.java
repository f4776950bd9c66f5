/*
 * Holds a dictionary entry's code, text and parent code, and defines equality over all three
 * fields.
 */
package com.talnodex.customer.dao;

/**
 * 字典
 *
 */
public class DictInfo {

    private String code;
    private String text;
    private String parentCode;

    @Override
    public String toString() {
        return "code:" + code + " text:" + text + " parentCode:" + parentCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getparentCode() {
        return parentCode;
    }

    public void setparentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    /**
     * code is compared with equals directly, while text and parentCode count two nulls as equal.
     * For example, ("1", null, null) equals ("1", null, null) but not ("1", "a", null). Instances
     * of other classes are never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DictInfo)) {
            return false;
        }
        boolean result = false;
        DictInfo dictInfo = (DictInfo) obj;
        boolean isCodeEqual = code.equals(dictInfo.code);
        boolean isTextEqual = (text == null && dictInfo.text == null) || (text != null && dictInfo.text != null && text.equals(dictInfo.text));
        boolean isParentCodeEqual = (parentCode == null && dictInfo.parentCode == null) || (parentCode != null && dictInfo.parentCode != null && parentCode.equals(dictInfo.parentCode));
        if (isCodeEqual && isTextEqual && isParentCodeEqual) {
            result = true;
        }
        return result;
    }
}
