package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stands in for the ConvenientBanner library's page holder (the library isn't served as a plain
 * jar): makes one page's view and fills it with that page's data.
 */
public interface Holder<T> {

	View createView(Context context);

	void UpdateUI(Context context, int position, T data);
}
