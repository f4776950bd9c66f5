/*
 * Turns a JSON array of logging rules into LogChannel objects. setConfigString must be called
 * first, or parsing returns an empty list. Each array element becomes one LogFilter, built from
 * its optional keys. That filter is paired with a folder under the logger's log directory, named
 * by the element's "name". The channel name is that same name with the app version appended.
 */
package com.talnodex.dao.config;

import com.talnodex.application.SOSApplication;
import com.talnodex.log.LogChannel;
import com.talnodex.log.LogFilter;
import com.talnodex.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将JSON格式的日志配置解析为日志通道列表
 */
public class LoggerConfig
{
	private String configString;
	/**
	 * Read once, when the object is constructed, through the application context. That context
	 * must already be available at that point.
	 */
	private String	versionName = Logger.getVersionName(SOSApplication.getAppContext());

	public void setConfigString(String configString)
	{
		this.configString = configString;
	}

	/**
	 * Builds one LogChannel per JSON array element. It returns an empty list when configString or
	 * versionName is null. versionName is the app's version name as Logger reads it ("null" when
	 * it cannot be read).
	 */
	List<LogChannel> parseLoggerConfig()
	{

		List<LogChannel> channels = new ArrayList<LogChannel>();

		if (configString == null)
		{
			return channels;
		}

		if (versionName == null)
		{
			return channels;
		}

		try
		{
			// A malformed array string throws here, before any channel is added, so the result is
			// empty.
			JSONArray array = new JSONArray(configString);
			String logDir = Logger.getLogDir();

			for (int i = 0; i < array.length(); i++)
			{
				JSONObject json = array.getJSONObject(i);
				String name = null;
				if (json.has("name"))
				{
					name = json.getString("name");
				}
				String[] tags = null;
				if (json.has("tags"))
				{
					// A value such as "a,b" becomes {"a","b"}. When the key is missing, tags stays
					// null and is passed to LogFilter as null.
					tags = json.getString("tags").split(",");
				}
				String pattern = null;
				if (json.has("message"))
				{
					pattern = json.getString("message");
				}

				// When "level" is missing the weight is 5. A non-numeric level makes getInt throw,
				// which ends parsing at that element.
				int weight = 5;
				if (json.has("level"))
				{
					weight = json.getInt("level");
				}

				String[] classNames = null;
				if (json.has("classNames"))
				{
					classNames = json.getString("classNames").split(",");
				}

				String[] packageNames = null;
				if (json.has("packageNames"))
				{
					packageNames = json.getString("packageNames").split(",");
				}

				LogFilter filter = new LogFilter(tags, pattern, weight, classNames, packageNames);

				// With name "net" and version V, the folder is logDir/net and the channel is
				// "net_V". A missing name is concatenated as the text "null".
				String _logDir = logDir + File.separator + name;
				channels.add(new LogChannel(filter, _logDir, name + '_' + versionName));
			}
		}
		catch (JSONException ex)
		{
			// 配置格式错误时返回已解析的部分
		}
		// After a JSONException at element i, only channels from elements 0 to i-1 are returned.
		return channels;
	}
}
