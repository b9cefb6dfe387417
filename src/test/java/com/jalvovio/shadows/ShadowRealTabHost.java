package com.jalvovio.shadows;

import org.robolectric.annotation.Implements;

/** Empty shadow: replaces Robolectric's own, so the real TabHost code runs and starts the tab's activity. */
@Implements(android.widget.TabHost.class)
public class ShadowRealTabHost extends org.robolectric.shadows.ShadowViewGroup {
}
