/*
 * Numeric event codes passed as the first argument of onObdEvent. The heartbeat thread posts 1, 2
 * and 4, and alarms use 3. The receiver raises 5 through 7 for protocol, service-start and connect
 * failures, each with its own payload.
 */
package com.ellaza.mapdal;

/** 事件类型。
 * 
 * <p>
 * 事件信息以数值表示，可直接使用<br/>
 */
public final class OBDManager$Event {
	private static final int connecting = 0;
	/** 设备已连接 */
	public static final int connected = 1; 
	/** 当前实时数据更新 */
	public static final int realtimeDataUpdated = 2;
	/** 当前报警数据更新 */
	public static final int alarmDataUpdated = 3;
	/** 设备已断开 */
	public static final int disconnected = 4;
	
	/** 协议版本不兼容 */
	public static final int protocolIncompatible = 5;
	/** 启动OBD服务失败 */
	public static final int startServiceFailed = 6;
	/** 连接OBD失败 */
	public static final int connectFailed = 7;
}
