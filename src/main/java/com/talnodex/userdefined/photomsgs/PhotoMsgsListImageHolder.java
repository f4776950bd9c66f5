/*
 * Keeps the cell's ImageView so a recycled grid cell needs no findViewById.
 */
package com.talnodex.userdefined.photomsgs;

import android.widget.ImageView;

class PhotoMsgsListImageHolder {
	
	final PhotoMsgsListImageAdapter adapter;
	ImageView image;
	
	PhotoMsgsListImageHolder(PhotoMsgsListImageAdapter adapter){
		this.adapter=adapter;
	}
}
