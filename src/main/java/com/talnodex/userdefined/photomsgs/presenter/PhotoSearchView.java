/*
 * Interface with no methods, held by PhotoSearcher as its view.
 */
package com.talnodex.userdefined.photomsgs.presenter;

public interface PhotoSearchView {
}
