/*
 * Declares an empty subclass of AbstractSyncTask with no members of its own.
 */
package com.talnodex.customer.dict;

import com.talnodex.exreport.sync.AbstractSyncTask;

public class CustomerTypeDictProvider extends AbstractSyncTask {

}
