/*
 * Holds one set of location-tracking settings as a mutable bean, and each field starts at its
 * default. ConfigConstant keeps one instance for each location kind. The setters store values
 * exactly as given, with no range or format checks. Times and the period stay strings, so whatever
 * reads them must parse them itself.
 */
package com.talnodex.dao.config;

public class LocationConfig
{
	/**
	 * 活动总开关
	 */
	private boolean activate = true;
	/**
	 * GPS可用性
	 */
	private boolean gpsSwitch = true;
	/**
	 * 网络可用性
	 */
	private boolean netSwitch = true;
	/**
	 * 策略选择：0-最优；1-GPS优先；2-网络优先
	 */
	private int strategy = 2;
	/**
	 * GPS精度距离
	 */
	private int gpsoffset = 200;
	/**
	 * 网络精度距离
	 */
	private int netoffset = 1500;
	/**
	 * 定位持续时间
	 */
	private int locDuration = 60;
	/**
	 * 定位重复次数
	 */
	private int locRepeat = 3;
	/**
	 * 开始时间
	 */
	private String beginTime = "8:00";
	/**
	 * 结束时间
	 */
	private String endTime = "18:00";
	/**
	 * 定位周期
	 */
	private String locPeriod = "1,1,1,1,1,0,0";
	/**
	 * 定位间隔
	 */
	private int locInterval = 5;
	/**
	 * 离线轨迹保留天数
	 */
	private int locOfflineAliveTime = 7;

	/**
	 * The field comment gives this count in days, with a default of 7.
	 */
	public int getLocOfflineAliveTime()
	{
		return locOfflineAliveTime;
	}

	public void setLocOfflineAliveTime(int locOfflineAliveTime)
	{
		this.locOfflineAliveTime = locOfflineAliveTime;
	}

	public boolean getActivate()
	{
		return activate;
	}

	public void setActivate(boolean activate)
	{
		this.activate = activate;
	}

	public boolean getGpsSwitch()
	{
		return gpsSwitch;
	}

	public void setGpsSwitch(boolean gpsSwitch)
	{
		this.gpsSwitch = gpsSwitch;
	}

	public boolean getNetSwitch()
	{
		return netSwitch;
	}

	public void setNetSwitch(boolean netSwitch)
	{
		this.netSwitch = netSwitch;
	}

	public int getStrategy()
	{
		return strategy;
	}

	/**
	 * Any int is accepted; only 0, 1 and 2 have the meanings listed in the field comment.
	 */
	public void setStrategy(int strategy)
	{
		this.strategy = strategy;
	}

	public int getGpsoffset()
	{
		return gpsoffset;
	}

	public void setGpsoffset(int gpsoffset)
	{
		this.gpsoffset = gpsoffset;
	}

	public int getNetoffset()
	{
		return netoffset;
	}

	public void setNetoffset(int netoffset)
	{
		this.netoffset = netoffset;
	}

	public int getLocDuration()
	{
		return locDuration;
	}

	public void setLocDuration(int locDuration)
	{
		this.locDuration = locDuration;
	}

	public int getLocRepeat()
	{
		return locRepeat;
	}

	public void setLocRepeat(int locRepeat)
	{
		this.locRepeat = locRepeat;
	}

	/**
	 * The default "8:00" has no leading zero, while "18:00" has two hour digits. Any parser must
	 * accept one or two hour digits.
	 */
	public String getBeginTime()
	{
		return beginTime;
	}

	public void setBeginTime(String beginTime)
	{
		this.beginTime = beginTime;
	}

	public String getEndTime()
	{
		return endTime;
	}

	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}

	public String getLocPeriod()
	{
		return locPeriod;
	}

	/**
	 * The default holds seven comma-separated 0/1 flags. It is stored unparsed, so the setter does
	 * not check the count or the format.
	 */
	public void setLocPeriod(String locPeriod)
	{
		this.locPeriod = locPeriod;
	}

	public int getLocInterval()
	{
		return locInterval;
	}

	public void setLocInterval(int locInterval)
	{
		this.locInterval = locInterval;
	}
}
