package com.jalvovio.shadows;

import org.robolectric.annotation.Implements;

/** Empty shadow: replaces Robolectric's own, so the real ActivityGroup code runs and starts the tab's activity. */
@Implements(android.app.ActivityGroup.class)
public class ShadowRealActivityGroup extends org.robolectric.shadows.ShadowActivity {
}
