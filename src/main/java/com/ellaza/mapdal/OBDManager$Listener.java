package com.ellaza.mapdal;

/**
 * OBDManager事件监听类
 * <p>
 * 事件类型参考{@link OBDManager$Event}<br/>
 * RealtimeData数据请参考数据结构{@link OBDManager$RealtimeData}<br/>
 * 而AlarmData数据请参考数据结构{@link OBDManager$AlarmData}<br/>
 */
public interface OBDManager$Listener {
	/**
	 * 事件回调函数
	 * 
	 * @param event OBD事件类型（{@link OBDManager$Event}）
	 * @param obj 事件携带的数据，数据类型根据事件类型而定
	 * @param userData 开发者注册事件监听时携带的用户数据信息
	 */
	void onObdEvent(int event, Object obj, Object userData);
}
