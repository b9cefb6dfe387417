package com.jalvovio.shadows;

import org.robolectric.annotation.Implements;

/** Empty shadow: replaces Robolectric's own, so the real TabActivity code runs and starts the tab's activity. */
@Implements(android.app.TabActivity.class)
public class ShadowRealTabActivity extends ShadowRealActivityGroup {
}
