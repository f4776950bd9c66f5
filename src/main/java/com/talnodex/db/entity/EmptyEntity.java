package com.talnodex.db.entity;

import java.io.Serializable;

/**
 * Base of value holders that are kept outside the database (such as AppInfo): no fields of its
 * own, only serializable.
 */
public class EmptyEntity implements Serializable {
}
