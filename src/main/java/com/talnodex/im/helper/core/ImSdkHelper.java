package com.talnodex.im.helper.core;

/**
 * Process-wide holder of IM SDK hooks. The application tells the registered {@link ResumeHandler}
 * each time one of its screens comes to the front.
 */
public class ImSdkHelper {

	/**
	 * Told when the app comes back to the front.
	 */
	public interface ResumeHandler {
		void onAppResumed();
	}

	private static final ImSdkHelper INSTANCE = new ImSdkHelper();

	private ResumeHandler resumeHandler;

	public static ImSdkHelper getInstance() {
		return INSTANCE;
	}

	public ResumeHandler getResumeHandler() {
		return resumeHandler;
	}

	public void setResumeHandler(ResumeHandler resumeHandler) {
		this.resumeHandler = resumeHandler;
	}
}
