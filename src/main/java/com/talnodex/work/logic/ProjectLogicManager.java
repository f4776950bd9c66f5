/*
 * Connects the project screens to the local project store and the server. List loads and searches
 * run as background tasks through the inherited executeWithMessage, and the task classes read and
 * advance the shared pageIndex counter. Each edit builds a RequestBuilder parameter set around
 * projectId and posts it with the inherited httpClient; uploads use the application's data helper
 * instead. The callback for each request updates the entity and projectDao on acceptance before
 * messaging mHandler.
 */
package com.talnodex.work.logic;

import android.os.Message;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.db.repo.ProjectRepo;
import com.talnodex.log.Logger;
import com.talnodex.upload.UploadListener;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.work.model.FileItem;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Project list loading, search and server-side project edits. Each network action first checks
 * connectivity and, when offline, posts what = 2 (createProject: 4) to mHandler instead of sending
 * the request. The callback classes report results with their own what codes.
 */
public class ProjectLogicManager extends AsyncTaskRunner implements UploadListener{
	
	/**
	 * Log tag, used for the dissolve-group URL log line.
	 */
	private static final String TAG = "ProjectLogicManager";

	/**
	 * Package-visible so the callback classes can save or delete entities after the server
	 * accepts; created in the constructor.
	 */
	ProjectRepo projectDao; 
	/**
	 * Runs the server fetch behind refreshSyncData and receives the same handler as this class.
	 */
	private ProjectListSyncManager syncHelper;

	/**
	 * 查询页码
	 */
	int pageIndex = 1;
	
	/**
	 * The handler goes both to the superclass and to the sync helper; the callback classes reach
	 * it through this instance's mHandler.
	 */
	public ProjectLogicManager(SafeHandler mHandler){
		super(mHandler);
		projectDao = new ProjectRepo();
		syncHelper = new ProjectListSyncManager(mHandler);
	}

	/**
	 * No-op: nothing in this class reacts to these upload results, and uploadFiles reports through
	 * UploadFilesCallback.
	 */
	@Override
	public void onResult(int code, String tag, String result){
	}
	
	//直接刷新首页数据
	public void loadProjectsAsync(final String keyword, final boolean isMyProject){
		// Reads pageIndex as it stands, so call resetPageIndex first to reload page 1 after
		// paging.
		LoadProjectsTask loadProjectsTask = new LoadProjectsTask(this,keyword,isMyProject);
		// executeWithMessage gets code 0 here, 3 for next-page loads and 0x00c8 (200) for
		// searches, so the three results can be told apart.
		this.executeWithMessage(loadProjectsTask, 0);
	}
	
	
	//加载下一页数据
	public void loadProjectsPagedAsync(final String keyword, final boolean isMyProject){
		// LoadNextPageTask advances pageIndex before querying, so consecutive calls after a reset
		// read pages 2, 3 and 4.
		LoadNextPageTask task = new LoadNextPageTask(this,keyword,isMyProject);
		this.executeWithMessage(task, 3);
	}

	
	/**
	 * Rearranges the arguments into the order projectDao.searchProjects takes: keyword, page,
	 * filter and page length. isMyProject here is the int filter, 1 or 2, not a boolean.
	 */
	List<ProjectEntity> queryProjects(final String keyword, final int pageLength,
			int pageIndex, final int isMyProject) {
		return projectDao.searchProjects(keyword, pageIndex, isMyProject, pageLength);
	}
	
	public void searchProjects(final String phrase){
		// ProjectQueryTask receives the phrase, and its result is tagged with 0x00c8, which is 200
		// decimal.
		ProjectQueryTask task = new ProjectQueryTask(this, phrase);
		this.executeWithMessage(task, 0x00c8);
	}

	
	/**
	 * 重置页码
	 */
	public void resetPageIndex(){
		// After this, next-page loads resume from page 2.
		this.pageIndex = 1;
	}
	
	
	/**
	 * 刷新数据
	 */
	public void refreshSyncData(String phrase){
		
		// Unlike the edit methods, no network check is made here; the sync helper receives the
		// phrase as given.
		syncHelper.fetchProjects(phrase);
	}

	/**
	 * 创建一个项目 <br>
	 * 	{
			projectName : 项目名称
			projectDesc : 项目描述
			employeeList ：项目成员ID组合
			havingCommunGroup：0或1 是否需要创建群组
		}
	*/
	public void createProject(String projectName,String projectDesc,String employeeList,
			boolean havingCommunGroup){
		
		// When offline this posts what = 4, not the other actions' 2: NewProjectActivity shows its
		// network-not-connected toast for 4.
		boolean isNetwork = DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext());
		
		if(isNetwork){
			
			// The boolean is sent as the string "1" or "0", and the other three fields go as
			// given.
			RequestParams params = RequestBuilder.create()
										  .put("projectName", projectName)
										  .put("projectDesc", projectDesc)
										  .put("employeeList",employeeList)
										  .put("havingCommunGroup", havingCommunGroup?"1":"0")
										  .buildUserStr();
			
			httpClient.post(SOSApplication.getAppContext(), 
										ApiConfig.addProjectUrl(), 
										params, new SaveProjectCallback(this));
			
		}else{
			//TODO 提示网络异常
			Message msg = new Message();
			
			msg.what = 0x0004;
			mHandler.sendMessage(msg);
			
		}
	}
	
	public void delete(final ProjectEntity en){
		if(DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())){
			RequestParams params = RequestBuilder.create()
					  .put("projectId", en.getProjectId())
					  .buildUserStr();
			// The request goes to stopProjectUrl. The callback is RevokeProjectCallback, which
			// receives the entity.
			httpClient.post(SOSApplication.getAppContext(), ApiConfig.stopProjectUrl(), params, new RevokeProjectCallback(this, en));
			
		}else{
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}
	}
	
	
/**
 * Sends the same projectId-only request as delete, but to archiveProjectUrl;
 * ArchiveProjectCallback receives the entity so it can act on the reply.
 */
public void archiveProject(final ProjectEntity en){
		
		if(DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())){
			RequestParams params = RequestBuilder.create()
					  .put("projectId", en.getProjectId())
					  .buildUserStr();
			httpClient.post(SOSApplication.getAppContext(), 
					ApiConfig.archiveProjectUrl(), 
					params, 
					new ArchiveProjectCallback(this, en));
			
		}else {
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}
	}

	/**
	 * The entity goes to RecoverProjectCallback, which marks it status 1 only after the server
	 * accepts.
	 */
	public void recoverProject(final ProjectEntity projectEn){
		//根据网络情况执行操作
		if(DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())){
			RequestParams p = RequestBuilder.create()
					.put("projectId", projectEn.getProjectId())
					.buildUserStr();
			httpClient.post(SOSApplication.getAppContext(), 
					ApiConfig.recoverProjectUrl(), 
					p, new RecoverProjectCallback(this,projectEn));
		}else {
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}
	}
	
	public void updateProjectStatus(final ProjectEntity projectEn,final String operation){
		//根据网络情况执行操作
		if(DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())){
			// Only "add" sends "1" and any other operation sends "0"; ChangeStatusCallback maps
			// the operation the same way onto isTop.
			RequestParams p = RequestBuilder.create()
						  .put("projectId", projectEn.getProjectId())
						  .put("operation", "add".equals(operation)?"1":"0")//add 顶置  
						  								 .buildUserStr();
			httpClient.post(SOSApplication.getAppContext(), 
					ApiConfig.topProjectUrl(), 
					p, new ChangeStatusCallback(this,projectEn,operation));
		}else {
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}
	}
	
	public void uploadFiles(final ProjectEntity projectEn,String...list){
		List<String> apaths = null; 
		boolean isNetwork = DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext());
		if(isNetwork){
			// 每个上传文件的描述信息
			final JSONArray descArray = new JSONArray();
			// The varargs become a fixed-size list view; with no paths, the post below still
			// happens.
			apaths = Arrays.asList(list);
			
			// setListener is called before addFiles. descArray, the array that FileDescriptorAdder
			// appends to, is the same object put under fileList.
			RequestParams params = RequestBuilder.create()
					  .setListener(new FileDescriptorAdder(this, descArray))
					  .addFiles(apaths,true)
					  .put("projectId",projectEn.getProjectId())
					  .put("fileList", descArray)
					  .buildUserStr();
			
			params.setMultipart(true);
			
			// Uploads go through the application's data helper rather than the inherited
			// httpClient; replies still reach UploadFilesCallback.
			SOSApplication.getInstance()
					.getDataHelper()
					.post(SOSApplication.getAppContext(), 
											ApiConfig.uploadProjectFileUrl(), 
											params, new UploadFilesCallback(this));
			
			
			
		}else{
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}
	}
	
	
	public void getProjectImgUrls(ProjectEntity projectEn){
		//网络条件判断
		if(DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())){
			// The reply, a list of FileItem, reaches mHandler as what 50 through
			// ImgUrlListCallback.
			RequestParams p = RequestBuilder.create()
					.put("projectId", projectEn.getProjectId())
					.buildUserStr();
			httpClient.post(SOSApplication.getAppContext(), 
					ApiConfig.listProjectFileUrl(), 
					p, new ImgUrlListCallback(this));
		}else{
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}
	}
	
	public void renameFile(final ProjectEntity projectEn,final FileItem fiTem,final String newName){
		boolean isNetwork = DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext());
		if(isNetwork){
			// Builds a one-element renameList, [{"fileId": id, "fileName": newName}]. Because
			// objArray.put sits inside the try, a JSONException leaves the array empty, and the
			// request is still sent.
			final JSONArray objArray = new JSONArray();
			JSONObject obj = new JSONObject();
			try {
				obj.put("fileId", fiTem.getFileId());
				obj.put("fileName", newName);
				objArray.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			RequestParams params = RequestBuilder.create()
					  .put("projectId",projectEn.getProjectId())
					  .put("renameList",objArray)
					  .buildUserStr();
			// ImgUrlCallback gets newName so that a success message can carry it back as obj.
			httpClient.post(SOSApplication.getAppContext(), ApiConfig.renameProjectFileUrl(), 
											params, new ImgUrlCallback(this, newName));
			
		}else{
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}
	}
	
	public void deleteFile(final ProjectEntity projectEn,final FileItem fiTem){
		boolean isNetwork = DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext());
		if(isNetwork){
			
			// fileList carries the single file id itself, not an array as in the rename and upload
			// requests.
			RequestParams params = RequestBuilder.create()
					  .put("projectId",projectEn.getProjectId())
					  .put("fileList",fiTem.getFileId())
					  .buildUserStr();
			
			// The FileItem goes to DeleteFileCallback, which returns it as obj of what 13 on
			// success.
			httpClient.post(SOSApplication.getAppContext(), ApiConfig.deleteProjectFileUrl(), 
											params, new DeleteFileCallback(this, fiTem));
			
			
		}else{
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}
	}
	
	public void changeManager(final ProjectEntity project, final String newManager){
		if(DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())){
			RequestParams params = RequestBuilder.create()
					.put("projectId", project.getProjectId())
					.put("projectManager", newManager)
					.buildUserStr();
			// ChangeManagerCallback writes the new manager locally only after the server accepts.
			httpClient.post(SOSApplication.getAppContext(), ApiConfig.modifyProjectManagerUrl(), params, new ChangeManagerCallback(this,project,newManager));
		}else{
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}
	}
	
	public void updateEmployees(final ProjectEntity project, final String newList){
		if(DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())){
			RequestParams params = RequestBuilder.create()
					.put("projectId",project.getProjectId())
					.put("employeeList", newList)
					.buildUserStr();
			// UpdateDescriptionCallback stores newList as the employee list on acceptance.
			httpClient.post(SOSApplication.getAppContext(),
										ApiConfig.modifyProjectEmployeeUrl(), 
										params, 
										new UpdateDescriptionCallback(this,project,newList));
			
		}else{
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}
	}
	
	public void updateDescription(final ProjectEntity project, final String newDesc){
		if(DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())){
			RequestParams params = RequestBuilder.create()
					.put("projectId",project.getProjectId())
					.put("projectDesc", newDesc)
					.buildUserStr();
			// RenameProjectCallback writes newDesc into the project description on acceptance.
			httpClient.post(SOSApplication.getAppContext(),
										ApiConfig.modifyProjectDescUrl(), 
										params, 
										new RenameProjectCallback(this,project, newDesc));
		}else{
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}  
	}
	
	public void dissolveGroup(final ProjectEntity project){
		if(DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())){
			RequestParams params = RequestBuilder.create()
					.put("projectId", project.getProjectId())
					.buildUserStr();
			Logger.verbose(TAG, "xiaoming---> dissGroupUrl = " + ApiConfig.dissGroupUrl());
			// DissolveGroupCallback clears havingCommunGroup on this entity when the server
			// accepts.
			httpClient.post(SOSApplication.getAppContext(), ApiConfig.dissGroupUrl(), params, new DissolveGroupCallback(this,project));
		}else {
			Message message = new Message();
			message.what = 2;	
			mHandler.sendMessage(message);
		}
	}

	public void getCoverImage(final ProjectEntity project){
		if(DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())){
			RequestParams params = RequestBuilder.create()
					.put("projectId", project.getProjectId())
					.buildUserStr();
			// The request goes to recoveryGroupUrl; CoverUrlCallback copies the returned groupId
			// onto the project and sets havingCommunGroup to 1.
			httpClient.post(SOSApplication.getAppContext(), ApiConfig.recoveryGroupUrl(), params, new CoverUrlCallback(this,project));
		}else{
			// obtainMessage(2) posts the same offline code as the other methods, using a pooled
			// Message.
			mHandler.obtainMessage(2).sendToTarget();
		}
	}
	
	public void deleteProject(final ProjectEntity en){
		if(DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())){
			RequestParams p = RequestBuilder.create().put("projectId", en.getProjectId()).buildUserStr();
			// The request goes to quitProjectUrl; on acceptance, DeleteProjectCallback removes the
			// project's local row by id.
			httpClient.post(SOSApplication.getAppContext(), ApiConfig.quitProjectUrl(), p, new DeleteProjectCallback(this,en));
		}else {
			Message message = new Message();
			message.what = 2;
			mHandler.sendMessage(message);
		}
	}
	
	/**
	 * 重命名项目
	 */
	public void renameProject(final ProjectEntity project,final String newName){
		
		if(DateFormatHelper.isNetworkAvailable(SOSApplication.getAppContext())){
			RequestParams params = RequestBuilder.create()
					.put("projectId", project.getProjectId())
					.put("projectName", newName)
					.buildUserStr();
			// RenameProjectNameCallback saves the new name locally and returns it as obj of what
			// 300.
			httpClient.post(SOSApplication.getAppContext(), ApiConfig.modifyProjectNameUrl(), params, new RenameProjectNameCallback(this,project,newName));
		}else {
			Message msg = new Message();
			msg.what = 2;
			mHandler.sendMessage(msg);
		}
		
	}
	
}
