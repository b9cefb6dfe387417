package com.bigkoo.convenientbanner.holder;

/**
 * Stands in for the ConvenientBanner library's holder factory (the library isn't served as a
 * plain jar). One method, so callers may pass a lambda.
 */
public interface CBViewHolderCreator<VH extends Holder> {

	VH createHolder();
}
