/*
 * Persists one earned-points record in the integral_reward table through xUtils annotations. The
 * four-argument constructor derives the stored text fields: desc comes from describeType, which
 * maps the numeric type to a localized string, and the two millisecond values become a yyyy-MM-dd
 * date and an HH:mm time. The no-argument constructor leaves every field unset. The fixed
 * yyyy-MM-dd form of createDate is what IntegralRewardDao compares with = and <= in its queries.
 */
package com.talnodex.entity;

import com.talnodex.StringResources;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "integral_reward")
public class IntegralReward implements Serializable {
	private static final long serialVersionUID = -1518262571876433406L;

	@Id
	@Column(column = "id")
	@NotNull
	private int id;

	@Column(column = "type")
	@NotNull
	@NoAutoIncrement
	private int type;

	@Column(column = "integral_number")
	@NotNull
	@NoAutoIncrement
	private int integralNumber;

	@Column(column = "desc")
	@NotNull
	@NoAutoIncrement
	private String desc;

	@Column(column = "create_date")
	@NotNull
	private String createDate;

	@Column(column = "create_date_time")
	@NotNull
	private String createDateTime;

	@Column(column = "remark")
	private String remark;

	/**
	 * The two millisecond inputs are formatted separately: only the day of the first and the hour
	 * and minute of the second are kept, so passing the same instant for both stores its date and
	 * its clock time.
	 */
	public IntegralReward(int type,int integralNumber,long createDate,long createDateTime){
        this.type = type;
        this.integralNumber = integralNumber;
		// integralNumber is assigned first because type 3001 builds its text from it.
		this.desc = describeType(type);
		this.createDate = DateFormatHelper.formatMillis(createDate, "yyyy-MM-dd");
		this.createDateTime = DateFormatHelper.formatMillis(createDateTime, "HH:mm");
    }

	private String describeType(int type){
		String desc;
		switch(type){
			case 1001:
				desc = StringResources.getString(R.string.shenxingtaibao);
				break;
			case 1002:
				desc = StringResources.getString(R.string.qianlima);
				break;
			case 1003:
				desc = StringResources.getString(R.string.zilu_zhe);
				break;
			case 1004:
				desc = StringResources.getString(R.string.dengji);
				break;
			case 1005:
				desc = StringResources.getString(R.string.huanqiu_);
				break;
			case 2001:
				desc = StringResources.getString(R.string.gongzuolicheng);
				break;
			case 2003:
				desc = StringResources.getString(R.string.gongzuoquanzan);
				break;
			case 2004:
				desc = StringResources.getString(R.string.xinjiankehu);
				break;
			case 2005:
				desc = StringResources.getString(R.string.kehuweizhichushihua);
				break;
			case 2006:
				desc = StringResources.getString(R.string.leijishiyong_);
				break;
			case 2007:
				desc = StringResources.getString(R.string.fenxianggongzuoquan);
				break;
			case 2008:
				desc = StringResources.getString(R.string.dangrisuoyoubaifang);
				break;
			case 2009:
				desc = StringResources.getString(R.string.dangrijihuabaifang);
				break;
			case 2051:
				desc = StringResources.getString(R.string.xinzengbaifang);
				break;
			case 2052:
				desc = StringResources.getString(R.string.xinzengrenwu);
				break;
			case 2053:
				desc = StringResources.getString(R.string.xinzenghuiyi);
				break;
			case 2054:
				desc = StringResources.getString(R.string.xinzengpeixun);
				break;
			case 3001:
				// Appends integralNumber divided by 3 with integer division, then "/7天"; e.g.
				// integralNumber 9 gives the base text followed by 3/7天, and 10 also gives 3.
				desc = StringResources.getString(R.string.lianxushiyong)+ this.integralNumber/3+"/7天";
				break;
			case 3002:
				desc = StringResources.getString(R.string.baifangkehu);
				break;
			case 3003:
				desc = StringResources.getString(R.string.wanchengjinribaifang);
				break;
			case 3004:
				desc = StringResources.getString(R.string.fabugerendongtai);
				break;
			case 3005:
				desc = StringResources.getString(R.string.kaoqin);
				break;
			case 3051:
				desc = StringResources.getString(R.string.huibaoricheng);
				break;
			case 3052:
				desc = StringResources.getString(R.string.chuangjianricheng);
				break;
			case 3101:
				desc = StringResources.getString(R.string.banbenshengji);
				break;
			// Any type not listed above, including 2002, gets a generic fallback text.
			default:
				desc = StringResources.getString(R.string.qita1);
				break;
		}

		return desc;
	}

	/**
	 * Leaves every field at its Java default, so desc and both date strings stay null.
	 */
	public IntegralReward() {
		super();
	}

	public String getCreateDateTime() {
		return createDateTime;
	}

	public void setCreateDateTime(String createDateTime) {
		this.createDateTime = createDateTime;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIntegralNumber() {
		return integralNumber;
	}

	public void setIntegralNumber(int integralNumber) {
		this.integralNumber = integralNumber;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

}
