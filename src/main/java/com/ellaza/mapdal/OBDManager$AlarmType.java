package com.ellaza.mapdal;

/**
 * 报警信息类型。
 * 
 * <p>
 * 报警信息目前定义6个，分别代表水温、电瓶电压、车速、疲劳驾驶、故障信息、瞬时油耗报警<br/>
 */
public final class OBDManager$AlarmType {
	/** 未知的报警类型 */
	public static final int unknown = -1;
	
	/** 水温 */
	public static final int temperature = 0;
	/** 电瓶电压 */
	public static final int voltage = 1;
	/** 超速报警 */
	public static final int speed = 2;
	/** 疲劳驾驶 */
	public static final int tired = 3;
	/** 故障信息 */
	public static final int errCode = 4;
    /** 瞬时油耗 */
	public static final int instantGasConsume = 5;
	
}
