/*
 * JPEG callback for TakePhotoActivity that decodes the captured bytes, rotates them by the active
 * camera's sensor orientation, stamps the watermark, and writes a JPEG under the account's
 * photoInfo path. It then records that path in the activity's imagePaths. Whatever the outcome, it
 * schedules StartPreviewRunnable, because the camera preview stops after takePicture and the next
 * shot needs it running.
 */
package com.talnodex.userdefined.photomsgs;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.util.Log;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.config.ApiConfig;
import com.talnodex.util.DensityUtil2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class PictureSavingCallback implements PictureCallback {

	final TakePhotoActivity activity;
	
	PictureSavingCallback(TakePhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		File pictureFile = getOutputMediaFile();  
		if (pictureFile == null) {  
			Log.d("TakePhotoActivity", "Error creating media file, check storage permissions: ");  
			return;  
		}
		
		FileOutputStream fos;
		try {
			// The whole capture is decoded into memory, then rotated and watermarked into further
			// full-size bitmaps.
			Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
	        
	        Camera.CameraInfo info = new Camera.CameraInfo();
	        // Uses the orientation of the camera that took the shot.
	        Camera.getCameraInfo(activity.cameraId, info);
	        
	        // 必须根据摄像头旋转角度来旋转图片
	        b = TakePhotoActivity.rotateBitmap(b, info.orientation);
	        // Uses the address gathered by the activity's location callbacks; the shutter click
	        // refuses to shoot while that address is empty.
	        b = activity.addWatermark(b, activity.locationAddress);
	        
			fos = new FileOutputStream(pictureFile);  
			// Quality 100 re-encodes the JPEG at maximum quality.
			b.compress(CompressFormat.JPEG, 100, fos);
			fos.close();
			
			activity.imagePaths.add(pictureFile.getAbsolutePath());
			// The count label is updated only after the new path has been added, so it includes
			// this shot.
			activity.updateImageCount();
			
			Toast toast = Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}
		} catch (FileNotFoundException e) {  
			Log.d("TakePhotoActivity", "File not found: " + e.getMessage());  
		} catch (IOException e) {  
			Log.d("TakePhotoActivity", "Error accessing file: " + e.getMessage());  
		} finally {
			// The 10 ms delay posts the preview restart onto the UI handler to run after this
			// callback returns.
			activity.uiHandler.postDelayed(new StartPreviewRunnable(this), 10);
		}
	}
	
	private File getOutputMediaFile() {   
	    File mediaFile = new File(DensityUtil2.createFilePath(ApiConfig.getCurrentAccount(), "photoInfo"));  
	    return mediaFile;  
	}  
}
