/*
 * Plain mutable record for one contact row: id, name, department, avatar address, catalog letter
 * and phone, each a public field with a getter and setter. ContactMemberAdapter2 reads name,
 * department, avatar, uid and phone to fill a row. It compares the catalog of neighbouring rows to
 * decide where a letter header appears.
 */
package com.talnodex.adapter;

public final class ContactMember {

    /** 员工id */
    public String uid;

    /** 员工名称 */
    public String name;

    /** 员工部门 */
    public String department;

    /** 头像地址 */
    public String headImageUrl;

    /** 按姓名首字母 */
    public String catalog;

    /** 电话 */
    public String phone;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
