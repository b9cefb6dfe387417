package com.bigkoo.convenientbanner.listener;

/**
 * Stands in for the ConvenientBanner library's page click listener (the library isn't served as
 * a plain jar). One method, so callers may pass a lambda.
 */
public interface OnItemClickListener {

	void onItemClick(int position);
}
