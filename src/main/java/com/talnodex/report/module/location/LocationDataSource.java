/*
 * Gives access to the LocationPresenter that serves location report data.
 */
package com.talnodex.report.module.location;

import com.talnodex.report.module.location.presenter.LocationPresenter;

public interface LocationDataSource {

	/**
	 * 获取数据适配器
	 */
	LocationPresenter getDataAdapter();
}
