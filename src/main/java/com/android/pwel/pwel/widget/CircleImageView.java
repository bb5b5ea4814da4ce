/*
 * Gives the library's circular image view a name in the app's own package; both constructors pass
 * straight through to it.
 */
package com.android.pwel.pwel.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆形头像: the image is drawn clipped to a circle (de.hdodenhof's CircleImageView).
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
