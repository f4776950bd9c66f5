/*
 * Mutable holder for one set of realtime OBD values. The receiver writes the shared instance field
 * by field under its lock. The copy constructor lets the heartbeat thread hand listeners a
 * snapshot instead.
 */
package com.ellaza.mapdal;

/** 实时数据类。
 * <p>
 * 类中包含了OBD2的实时数据信息，包括车速、转速、百公里油耗、升油耗、行驶成本<br/>
 */
public final class OBDManager$RealtimeData {
	/** 车速，单位：千米/小时 */
	public int speed;
	/** 转速 */
	public int rpm;
	/** 百公里油耗 */
	public float gasConsum;
	/** 升油耗，单位：升/小时 */
	public float gasConsumInLPerHour;
	/** 行驶成本 */
	public float driveCost;
	
	/** 创建RealtimeData实例 */
	public OBDManager$RealtimeData() {}
	
	/** 复制一个RealtimeData数据 */
	public OBDManager$RealtimeData(OBDManager$RealtimeData src) {
		// A field-by-field copy. A new field added to the class must also be added here, or
		// snapshots will carry its default value.
		speed = src.speed;
		rpm = src.rpm;
		gasConsum = src.gasConsum;
		gasConsumInLPerHour = src.gasConsumInLPerHour;
		driveCost = src.driveCost;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("RealtimeData [speed=");
		sb.append(speed);
		sb.append(", rpm=");
		sb.append(rpm);
		sb.append(", gasConsum=");
		sb.append(gasConsum);
		sb.append(", gasConsumInLPerHour=");
		sb.append(gasConsumInLPerHour);
		sb.append(", driveCost=");
		sb.append(driveCost);
		sb.append("]");
		return sb.toString();
	}
}
