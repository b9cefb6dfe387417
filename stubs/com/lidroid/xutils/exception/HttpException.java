package com.lidroid.xutils.exception;

/**
 * Stands in for xUtils' HttpException (the library isn't served as a plain jar).
 */
public class HttpException extends Exception {

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
