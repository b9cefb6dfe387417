package com.lidroid.xutils.http.client;

/**
 * Stands in for xUtils' HttpRequest (the library isn't served as a plain jar); only its method
 * names are used.
 */
public class HttpRequest {

	public enum HttpMethod {
		GET, POST, PUT, DELETE
	}
}
