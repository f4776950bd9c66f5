/*
 * Builds and sends one multipart upload for a photo message. It reads the customer and detail rows
 * through PhotoMessageDao, packs them into a JSON string sent as uplinkStr, attaches each detail's
 * picPath as a file, and starts an AsyncUploader. The customerId given to the constructor is used
 * as the photo message _id in every query. Upload results reach onResult only when every photo has
 * a category.
 */
package com.talnodex.userdefined.photoupload;

import android.annotation.SuppressLint;
import android.content.Context;

import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.upload.AsyncUploader;
import com.talnodex.upload.UploadListener;
import com.talnodex.util.DateUtils2;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUploadTask implements UploadListener {

	private String jsonStr;
	private String tag;
	private Context context;
	private long customerId;
	private PhotoMessageDao photoDao;
	
	/**
	 * Only stores its arguments; the DAO is created when upload runs.
	 */
	public PhotoUploadTask(Context context,long customerId,String tag){
        this.context=context;
        this.customerId=customerId;
        this.tag=tag;
    }
	
    @SuppressLint("NewApi")
	public void upload() {
		
		photoDao=new PhotoMessageDao(context);
		
		// The payload takes the shape {"type":"photograph","data":{customer_code, customer_name,
		// renderTime, files:[{name, category, categoryName, description}]}}.
		JSONObject jsonObj = new JSONObject();
		JSONObject dataObj = new JSONObject();
		JSONArray jArray= new JSONArray();
		ArrayList<Map<String, Object>> picInfoLists=photoDao.getPhotoDetails(customerId);
		// Index i in picPaths matches entry i in files, so each attached file lines up with its
		// JSON entry.
		String[] picPaths=new String[picInfoLists.size()];
		// the result listener is only attached when every photo has a category
		boolean isOnline=true ;
		
		try {
			jsonObj.put("type", "photograph");
			dataObj.put("customer_code", photoDao.getCustomerCode(customerId));
			dataObj.put("customer_name",photoDao.getCustomerName(customerId));
			dataObj.put("renderTime", DateUtils2.formatNow("yyyy-MM-dd HH:mm:ss"));
            if (picInfoLists != null && picInfoLists.size() > 0) {
                for (int i = 0; i < picInfoLists.size(); i++) {
                    JSONObject p = new JSONObject();
                    // A null column is sent as an empty string.
                    p.put("name", asText(picInfoLists.get(i).get("picName")));
                    p.put("category", asText(picInfoLists.get(i).get("category")));
                    // For example, with three photos where the second has no category, isOnline
                    // becomes false. The upload still happens, but no listener is set.
                    if(asText(picInfoLists.get(i).get("category")).isEmpty()){
                        isOnline =false ;
                    }
                    p.put("categoryName",asText(picInfoLists.get(i).get("categoryName")));
                    p.put("description", asText(picInfoLists.get(i).get("description")));
                    jArray.put(p);
                    picPaths[i]=asText(picInfoLists.get(i).get("picPath"));
                }
            }
			dataObj.put("files", jArray);
			jsonObj.put("data", dataObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		jsonStr = jsonObj.toString();
		RequestParams requestParams = new RequestParams("uplinkStr", jsonStr);
		requestParams.setFiles(picPaths);
		requestParams.setMultipart(true);
		AsyncUploader async = new AsyncUploader(context);
		if (isOnline) {
	        async.setListener(this);
        }
		async.uploadAsync(ApiConfig.uploadUplinkUrl(), "54", requestParams);
	}
	
	@Override
	public void onResult(int status, String response, String extraData) {
		recordResult(tag, status, extraData);
		
	}
	
	
	private void recordResult(String type, long relateId, String result) {
		
	}
	
	/**
	 * Turns a missing or null column into an empty string, so isEmpty() and the JSON fields never
	 * see null.
	 */
	private static String asText(Object value) {
		return value == null ? "" : value.toString();
	}
	
	
}
