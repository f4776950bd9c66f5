/*
 * Stores a photo message locally as one header row in ixnofen_photoMessage_tb plus one detail row
 * per picture in ixnofen_photoMessage_tb_dl. Each detail row is linked to the header by
 * photo_msg_id. The id returned by saveMessageWithPhotos is what submitPhotoMessage later hands to
 * PhotoUploadTask for upload.
 */
package com.talnodex.server;

import android.content.ContentValues;
import android.content.Context;

import com.talnodex.StringResources;
import com.talnodex.userdefined.photoupload.PhotoUploadTask;
import com.talnodex.util.DateUtils2;
import com.talnodex.waiqin.R;

public class PhotoMessageDao extends BaseServerTask
{

    public PhotoMessageDao(Context context)
    {
        super(context);
    }
    
    /**
     * 保存提醒消息包含的图片
     * @param code 当前联系人code
     * @param pictures 保存的图片文件名，用逗号隔开
     */
    public long saveMessageWithPhotos(String code, String pictures)
    {
        ContentValues values = new ContentValues();
        values.put("code", code);
        values.put("name", StringResources.getString(R.string.yewushujupaizhao));
        // Record time and the off_line_identification value "-1" are written once on the header;
        // detail rows carry neither.
        values.put("renderTime", DateUtils2.getCustomFormatPattern().toString());
        values.put("off_line_identification" , "-1");
        // The header is inserted first because its row id is the key every detail row stores.
        long id = database.insert("ixnofen_photoMessage_tb", null, values);
        
        // Each entry must contain a "/". "/sdcard/pics/a.jpg" splits into folder "/sdcard/pics"
        // and name "a.jpg", and the folder is stored as picPath.
        String[] paths = pictures.split ("\\,");
        for(String path : paths)
        {
            String pictureFolder = path.substring(0, path.lastIndexOf("/"));
            String pictureName = path.substring(path.lastIndexOf("/") + 1, path.length());
            savePhotoDetail(id, pictureFolder, pictureName);
        }
        return id;
    }
    
    /**
     * 保存消息关联的照片
     * @param msgId 消息id
     * @param path 照片路径
     * @param picName 照片的名称
     */
    private void savePhotoDetail(long msgId, String path, String picName)
    {
        ContentValues values = new ContentValues();
        values.put("description", StringResources.getString(R.string.dongtaishujutupian));// 描述
        values.put("category", "");// 所属类型
        values.put("categoryName", "");
        values.put("picPath", path);// 路径试用文件夹名字来表示
        values.put("picName", picName);// 图片名字
        values.put("photo_msg_id", Long.valueOf(msgId));
        database.insert("ixnofen_photoMessage_tb_dl", null, values);
    }
    
    /**
     * 上传消息
     */
    public void submitPhotoMessage(long id)
    {
        // The upload runs from the saved header id, so saveMessageWithPhotos must have completed
        // for that id first.
        new PhotoUploadTask(this.context, id, StringResources.getString(R.string.yewupaizhaoxinxi))
        .upload();
    }

}
