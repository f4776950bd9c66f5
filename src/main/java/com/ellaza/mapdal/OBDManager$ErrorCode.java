package com.ellaza.mapdal;

/** 错误码。错误码给出启动OBD服务失败，或者连接OBD失败的原因
 * 
 * 
 * 错误码目前定义4个，分别表示用户未设置（未启用）OBD服务、OBD应用程序正在运行、连接失败、数据采集失败*/
public final class OBDManager$ErrorCode
{
	/** 无错误 */
	public static final int none = 0;
	/** OBD服务未启用（用户未设置） */
	public static final int serviceIsNotEnabled = 1;
	/** OBD应用程序正在运行 */
	public static final int obdAppIsRunning = 2;
	/** 连接失败 */
	public static final int connectFailed = 3;
	/** 数据采集失败*/
	public static final int dataCollectFailed = 4;
}
