/*
 * Read-only alarm record built by the broadcast receiver from an intent's type, dataType and raw
 * bytes. It is handed to listeners with event 3. The getters decode the bytes only when mDataType
 * matches their kind. Otherwise, and when the bytes are missing or too short, they return 0, 0.0f
 * or an empty string, so callers never get an exception from a mismatch.
 */
package com.ellaza.mapdal;

/**
 * 报警信息数据类。
 * <p>
 * 类中包含了报警信息的信息，包括报警信息的类型、数据，以及针对不同格式数据的解析方法<br/>
 * <p>
 * 只读字段，开发者无法从外部直接创建<br/>
 */
public final class OBDManager$AlarmData
{
	private int mType;
	private int mDataType;
	private byte[] mData;
	
	/** 创建报警数据，内部使用 */
	OBDManager$AlarmData(int type, int dataType, byte[] data)
	{
		mType = type;
		mDataType = dataType;
		// The array is stored as given, not copied.
		mData = data;
	}
	
	/**
	 * 获取报警数据类型
	 * <p>
	 * 见（{@link OBDManager$AlarmType}<br/>
	 * @return 报警数据类型
	 */
	public int getType()
	{
		return mType;
	}
	
	/**
	 * 获取报警信息的数据类型
	 * <p>
	 * 见（{@link OBDManager$AlarmDataType}<br/>
	 * @return 报警信息的数据类型
	 */
	public int getDataType()
	{
		return mDataType;
	}

	/**
	 * 获取整型的报警信息
	 * @return 整型的报警信息
	 */
	public int getInt()
	{
		int data = 0;
		if (mDataType == OBDManager$AlarmDataType.Integer && mData != null && mData.length >= 4)
		{
			// Little-endian assembly of the first four bytes. Masking each shifted byte strips
			// sign extension from Java's signed bytes. Example: {0x10, 0x27, 0x00, 0x00} gives
			// 0x2710 = 10000, and {0xFF, 0xFF, 0xFF, 0xFF} gives -1. Any bytes past the fourth are
			// ignored.
			data = (mData[0] & 0xFF) + (mData[1] << 8 & 0xFF00) + (mData[2] << 16 & 0xFF0000) + (mData[3]  << 24 & 0xFF000000); 
		}
		return data;
	}

	/**
	 * 获取浮点型的报警信息
	 * @return 浮点型的报警信息
	 */
	public float getFloat()
	{
		float data = 0;
		if (mDataType == OBDManager$AlarmDataType.Float && mData != null && mData.length >= 4)
		{
			int rawData = (mData[0] & 0xFF) + (mData[1] << 8 & 0xFF00) + (mData[2] << 16 & 0xFF0000) + (mData[3]  << 24 & 0xFF000000); 
			// The same little-endian int is read as IEEE 754 bits, so {0x00, 0x00, 0x80, 0x3F}
			// decodes to 1.0f.
			data = Float.intBitsToFloat(rawData);
		}
		return data;
	}

	/**
	 * 获取字符串类型的报警信息
	 * @return 字符串类型的报警信息
	 */
	public String getString()
	{
		String data = "";
		if (mDataType == OBDManager$AlarmDataType.String && mData != null)
		{
			// Decodes with the platform default charset and uses the whole array, with no length
			// check.
			data = new String(mData);
		}
		return data;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("AlarmData [type=");
		sb.append(mType);
		sb.append(", data=");
		// An unrecognised data type prints nothing after "data=".
		if(mDataType == OBDManager$AlarmDataType.Integer)
		{
			sb.append(getInt());
		}
		else if(mDataType == OBDManager$AlarmDataType.Float)
		{
			sb.append(getFloat());
		}
		else if(mDataType == OBDManager$AlarmDataType.String)
		{
			sb.append(getString());
		}
		sb.append("]");
		return sb.toString();
	}
}
