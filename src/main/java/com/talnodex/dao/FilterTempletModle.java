package com.talnodex.dao;

import java.io.Serializable;

/**
 * A customer filter template kept in the filter history (AppPreferences "filterTempletHistory",
 * stored as JSON through Gson).
 */
public class FilterTempletModle implements Serializable {
}
