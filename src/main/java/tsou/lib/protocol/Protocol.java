package tsou.lib.protocol;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import luki.base.AppException;

import tsou.lib.config.NetworkConstant;

/** Reads the server's answers: an HTTP GET whose body comes back as UTF-8 text. */
public class Protocol {

	private static Protocol instance;

	private Protocol() {
	}

	/**
	 * One shared instance serves every caller, whatever the context.
	 */
	public static synchronized Protocol getInstance(Context context) {
		if (instance == null) {
			instance = new Protocol();
		}
		return instance;
	}

	/** A relative url resolves against the API base; an absolute one is used as it is. */
	public String getJsonData(String url) throws AppException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(new URL(NetworkConstant.sPortServe()), url).openConnection();
			conn.setConnectTimeout(10000);
			// 10 s to connect and 20 s per read. A timeout is an IOException and so becomes
			// AppException.
			conn.setReadTimeout(20000);
			// Any status but 200 fails, other 2xx codes included.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new AppException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The body is decoded as UTF-8 whatever charset the response names.
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new AppException(e);
		} finally {
			if (conn != null) {
				// Runs on every path, failures included.
				conn.disconnect();
			}
		}
	}
}
