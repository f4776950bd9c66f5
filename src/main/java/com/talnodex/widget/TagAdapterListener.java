/*
 * Empty interface; TagAdapter stores an instance but declares nothing to call on it.
 */
package com.talnodex.widget;

interface TagAdapterListener {

}
