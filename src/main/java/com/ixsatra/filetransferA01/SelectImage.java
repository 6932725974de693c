/*
 * A Start1 page; its initializer runs after Start1's and replaces the text.
 */
package com.ixsatra.filetransferA01;

import android.content.Context;

public class SelectImage extends Start1 {

	{
		text = R.string.select_image;
	}

	public static SelectImage newInstance(Context context) {
		return new SelectImage();
	}
}
