package com.jalvovio.shadows;

import org.robolectric.annotation.Implements;

/** Empty shadow: replaces Robolectric's own, so the real TabHost.TabSpec code runs. */
@Implements(android.widget.TabHost.TabSpec.class)
public class ShadowRealTabSpec {
}
