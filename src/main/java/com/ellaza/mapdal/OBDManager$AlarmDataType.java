/*
 * Codes that select which AlarmData getter decodes the bytes. When an intent has no dataType
 * extra, the receiver defaults to Integer.
 */
package com.ellaza.mapdal;

/**
 * 报警信息的数据类型。
 * 
 * <p>
 * 分别为整型、浮点型、字符串<br/>
 */
public final class OBDManager$AlarmDataType {
	public static final int Integer = 0;
	public static final int Float = 1;
	public static final int String = 2;
}
