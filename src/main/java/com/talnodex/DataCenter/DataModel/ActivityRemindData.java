package com.talnodex.DataCenter.DataModel;

/**
 * 活动提醒数据: an activity (H5 plugin) announcement with its title header, content, image and
 * the plugin it opens. Rows of the same day are told apart by expand1.
 */
public class ActivityRemindData extends RemindData {

	private String header;

	private String content;

	private String imgUrl;

	private int pluginId;

	/**
	 * This value is the subtype key that RemindDataStore uses to pick its update rule.
	 */
	public static final String type = "ActivityRemindData";

	public ActivityRemindData() {
		super.setSubType(ActivityRemindData.type);
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getPluginId() {
		return pluginId;
	}

	public void setPluginId(int pluginId) {
		this.pluginId = pluginId;
	}

}
