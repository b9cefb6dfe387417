package com.jalvovio.oss;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stands in for the cloud object-storage SDK (an AAR that can't be had here): a plain HTTP PUT of
 * the object's bytes to a bucket address on the app's own server, which then serves the object
 * back with GET at the same address.
 */
public class ObjectStoreClient {

	private final String bucketUrl;

	/** bucketUrl ends with "/". */
	public ObjectStoreClient(String bucketUrl) {
		this.bucketUrl = bucketUrl;
	}

	/** The public address of the object. */
	public String getObjectUrl(String key) {
		return bucketUrl + key;
	}

	/** Uploads the object; returns its public address. */
	public String putObject(String key, byte[] data, String contentType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(getObjectUrl(key)).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("PUT");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			int status = conn.getResponseCode();
			if (status < 200 || status >= 300) {
				throw new IOException("PUT " + key + ": HTTP " + status);
			}
			return getObjectUrl(key);
		} finally {
			conn.disconnect();
		}
	}
}
