/*
 * A Start1 page; its initializer overrides Start1's default text with start3.
 */
package com.ixsatra.filetransferA01;

import android.content.Context;

public class Start3 extends Start1 {

	{
		text = R.string.start3;
	}

	public static Start3 newInstance(Context context) {
		return new Start3();
	}
}
