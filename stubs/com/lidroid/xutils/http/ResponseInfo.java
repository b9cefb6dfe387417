package com.lidroid.xutils.http;

/**
 * Stands in for xUtils' ResponseInfo (the library isn't served as a plain jar): the reply body.
 */
public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
