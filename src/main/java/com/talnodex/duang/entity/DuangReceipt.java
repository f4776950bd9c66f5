/*
 * Receipt of a Duang for one user, keyed by uid for equality and hashing and ordered by entTime,
 * newest first. isChecked is UI selection state and plays no part in equality or order.
 */
package com.talnodex.duang.entity;

/**
 * 类功能描述   收到duang回执
 */
public class DuangReceipt  implements Comparable{
	
	private String code;
	private String userCode;
	private String duangCode;
	private String receiveState;
	private String uid;
	private String createon;
	private String createUid;
	private String stateDesc;
	private String entTime;	
	//UI  是否选中
	private boolean isChecked;
	
	public DuangReceipt(){
		
	}

	/**
	 * Casts the argument, so anything other than a DuangReceipt throws ClassCastException. The
	 * order is descending: this.entTime "100" against another's "200" gives 1, so the later time
	 * sorts first.
	 */
	@Override
	public int compareTo(Object another) {
		return compareEntTime((DuangReceipt)another);
	}
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	public String getDuangCode() {
		return duangCode;
	}

	public void setDuangCode(String duangCode) {
		this.duangCode = duangCode;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserCode() {
		return userCode;
	}

	/**
	 * @param userCode  设置回执用户code 
	 */
	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}
		
	public String getStateDesc() {
		return stateDesc;
	}

	public String getEntTime() {
		return entTime;
	}

	public void setEntTime(String entTime) {
		this.entTime = entTime;
	}

	public String getCreateUid() {
		return createUid;
	}
	/**
	 * Only uid counts: receipts for different Duangs with the same uid are equal, and two null
	 * uids are equal too.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		DuangReceipt that = (DuangReceipt) o;
		return uid != null ? uid.equals(that.uid) : that.uid == null;
	}

	@Override
	public int hashCode() {
		return uid != null ? uid.hashCode() : 0;
	}
	
	/**
	 * Parses both entTime strings as longs, so a non-numeric value throws NumberFormatException.
	 * The two values are compared directly, so any gap between them gives the right sign.
	 */
	public int compareEntTime(DuangReceipt duang) {
		// If either entTime is null the pair counts as equal (0), so such receipts get no defined
		// place among the others.
		if(this.entTime != null && duang.entTime != null){
			return Long.valueOf(duang.entTime).compareTo(Long.valueOf(this.entTime));
		}else{
			return  0;
		}
	}
}
