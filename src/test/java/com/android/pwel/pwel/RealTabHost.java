package com.android.pwel.pwel;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadow of TabHost keeps tabs in a list of its own and never fills the
 * TabWidget; these replace it so that the platform's TabHost runs as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** Replaces Robolectric's shadow of TabSpec likewise. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
