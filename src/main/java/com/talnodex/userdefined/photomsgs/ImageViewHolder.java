/*
 * Holds the single ImageView of a PhotoInfoImageAdapter cell, stored as the view tag.
 */
package com.talnodex.userdefined.photomsgs;

import android.widget.ImageView;

class ImageViewHolder {
	final PhotoInfoImageAdapter owner;
	ImageView imageView;
	ImageViewHolder(PhotoInfoImageAdapter owner) {
		this.owner = owner;
	}
}
