/*
 * Persistence for queued upload requests; the boolean methods return whether the store operation
 * succeeded.
 */
package com.talnodex.upload.dao;

import com.talnodex.entity.RequestInfo;

import java.util.List;

public interface RequestDao {
	boolean save(RequestInfo request);

	List<RequestInfo> loadAll();

	boolean markOffline(RequestInfo request);

	boolean delete(RequestInfo request);
}
