/*
 * Narrows a collection of IM friends to those whose user code appears in a given list, keeping
 * input order and logging the input and output sizes.
 */
package com.talnodex.exreport.dao;

import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OrganizationFriendFilter {
	
	
	/**
	 * Keeps the friends whose user code is contained in codeList.
	 * 
	 * @param originFriends
	 * @param codeList
	 */
	public  static ArrayList<IMFriend> filterByCodes(Collection<IMFriend> originFriends,List<String> codeList) {
		ArrayList<IMFriend> ret=new ArrayList<IMFriend>();
		Logger.info("OrganizationUtil", "originFriends size="+originFriends.size());
		Logger.info("OrganizationUtil", "codeList size="+codeList.size());
		// Friends with a null user code are always dropped. Both arguments must be non-null,
		// because their sizes are read before the loop.
		for (IMFriend item:originFriends) {
			String code=item.getUserCode();
			if(code!=null&&codeList.contains(code)){
				ret.add(item);
			}
		}
		Logger.info("OrganizationUtil", "ret size="+ret.size());
		return ret;
	}

}
