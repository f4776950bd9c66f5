package com.talnodex.im.model.message;

public class MediaFileInfo {
    public int ID;		// 文件标识，方便传递（替代文件路径）
    public String title;// 文件名
    public int size;	// 文件大小
    public String filePath;// 文件绝对路径
    public int duration;//若为语音，表示语音时间
}
