/*
 * Caches the grid cell's ImageView so recycled cells skip findViewById.
 */
package com.talnodex.userdefined.photomsgs;

import android.widget.ImageView;

class PhotoMsgsDetailImageHolder {
	
	final PhotoMsgsDetailImageAdapter adapter;
	ImageView image;
	
	PhotoMsgsDetailImageHolder(PhotoMsgsDetailImageAdapter adapter){
		this.adapter=adapter;
	}
}
