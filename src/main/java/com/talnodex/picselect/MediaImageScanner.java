/*
 * Reads every image row from the device media store, newest first, and groups the existing files
 * into folders by parent directory. scan clears and rebuilds both lists, then inserts an
 * all-images folder at index 0 and returns it. After that, getFolders gives that folder followed
 * by one folder per directory, in the order each directory was first seen. The all-images folder
 * holds the scanner's own images list rather than a copy.
 */
package com.talnodex.picselect;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 扫描本地图片
 * <p/>
 * File: MediaImageScanner.java<br>
 */
public class MediaImageScanner {

    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media._ID
    };

    private Context context;
    private List<ImageFolder> folders;
    private List<ImageItem> images;

    public MediaImageScanner(Context context) {
        // The application context is held so the scanner does not keep an activity alive.
        this.context = context.getApplicationContext();
        this.images = new ArrayList<ImageItem>();
        this.folders = new ArrayList<ImageFolder>();
    }

    public ImageFolder scan() {
        Cursor imgCursor = null;
        try {
        	 // Sorting by date added, descending, makes images and each folder's list newest
        	 // first, so each folder's first image is its newest.
        	 String order = PROJECTION[2] + " desc";
        	 imgCursor = context.getContentResolver().query(
                     MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                     null, null, order);
			// Clearing before the loop keeps a repeated scan from duplicating entries.
			folders.clear();
			images.clear();
			if (imgCursor != null && imgCursor.getCount() > 0) {
			    
			    while (imgCursor.moveToNext()) {
			        String path = imgCursor.getString(imgCursor
			                .getColumnIndexOrThrow(PROJECTION[0]));// 路径
			        String name = imgCursor.getString(imgCursor
			                .getColumnIndexOrThrow(PROJECTION[1]));// 图片名
			        long dateTime = imgCursor.getLong(imgCursor
			                .getColumnIndexOrThrow(PROJECTION[2]));// 添加时间
			
			        // Rows whose file is gone from disk are skipped.
			        boolean fileExists = fileExists(path);
			        if (!fileExists) {
			            continue;
			        }
			        // With an empty name, image stays null and the row is skipped below.
			        ImageItem image = null;
			        if (!TextUtils.isEmpty(name)) {// 图片
			            image = new ImageItem(path);
			            image.displayName = name;
			            image.dateAdded = dateTime;
			            images.add(image);
			        }
			        if (image == null) {
			            continue;
			        }
			        
			        File file = new File(path);
			        File imgFile = file.getParentFile();
			        // A path with no parent directory is already in images but joins no folder.
			        if (imgFile == null) {
			            continue;
			        }
			        if (!imgFile.exists()) {
			            continue;
			        }
			        String dirPath = imgFile.getAbsolutePath();
			
			        // A linear lookup by directory path; each new directory becomes a folder
			        // covered by its first, and so newest, image.
			        ImageFolder folder = findFolder(dirPath);
			        if (folder == null) {// 如果没有构建过，就构建图片文件夹
			            folder = new ImageFolder();
			            folder.name = imgFile.getName();
			            folder.path = dirPath;
			            folder.cover = image;
			
			            ArrayList<ImageItem> imgList = new ArrayList<ImageItem>();
			            imgList.add(image);
			            folder.images = imgList;
			
			            folders.add(folder);
			        } else {
			            folder.images.add(image);
			        }
			    }
			}
			folders.add(0, buildAllImagesFolder(images));
		} catch (Exception e) {
			e.printStackTrace();
			folders.add(0, buildAllImagesFolder(images));
		}finally{
			// Closing in finally releases the cursor on both paths.
			if(imgCursor != null) {
				imgCursor.close();
			}
		}
        // The all-images folder is inserted at index 0 on both the normal and exception paths.
        return folders.get(0);
    }

    private ImageFolder buildAllImagesFolder(List<ImageItem> images) {
        ImageFolder folder = new ImageFolder();
        folder.name = StringResources.getString(R.string.xiangjijiaojuan);
        // An empty list leaves the cover null.
        if (images.size() > 0)
            folder.cover = images.get(0);
        folder.images = images;
        return folder;
    }

    private ImageFolder findFolder(String dirPath) {
        if (folders != null) {
            for (ImageFolder f : folders) {
                if (TextUtils.equals(f.path, dirPath)) {
                    return f;
                }
            }
        }
        return null;
    }

    private boolean fileExists(String path) {
        if (!TextUtils.isEmpty(path)) {
            return new File(path).exists();
        }
        return false;
    }

    public List<ImageFolder> getFolders() {
        return folders;
    }
}
