/*
 * Lazily created singleton holding one public string; clearInstance drops it, so the next
 * getInstance builds a fresh one with value null.
 */
package com.talnodex.im.utils;

public class ImManager {

	public String value = null;
	private static ImManager instance = null;
	public static ImManager getInstance(){
		if(instance == null){
			synchronized (ImManager.class) {
				if(instance == null){
					instance = new ImManager();
				}
			}
		}
		return instance;
	}
	
	private ImManager(){}
	
	public void clearInstance(){
		instance = null;
	}
}
