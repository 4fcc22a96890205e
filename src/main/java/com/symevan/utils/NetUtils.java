/*
 * Blocking HTTP helpers on the Apache HttpClient API: GET requests that return a trimmed body or a
 * key-value map, a file upload by POST, and a connectivity check. Each GET builds a fresh client
 * from createHttpParams and createHttpClient, relaxes the thread policy first so it can run on the
 * calling thread, and encodes query pairs from toPairs into the URI. Network and HTTP errors
 * propagate to the caller as exceptions.
 */
package com.symevan.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URI;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import com.symevan.ssl.KeyStoreSocketFactory;

public final class NetUtils {

	public static final String SCHEME_HTTPS = "https";
	public static final String SCHEME_HTTP = "http";

	private static final String TAG = "NetUtils";
	private static final int TIMEOUT_CONNECTION = 60 * 1000;
	private static final int TIMEOUT_SOCKET = 60 * 1000;
	private static final int BUFFER_SIZE = 8192;

	/**
	 * Registers one scheme on the given port: https uses a KeyStoreSocketFactory over a freshly
	 * loaded, empty default key store with browser-compatible hostname checks, and anything else
	 * uses plain http. If the SSL setup throws, the error is only logged and no scheme is
	 * registered.
	 */
	private static DefaultHttpClient createHttpClient(String scheme, HttpParams params, int port) {
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		if (SCHEME_HTTPS.equalsIgnoreCase(scheme)) {
			try {
				KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
				trustStore.load(null, null);
				SSLSocketFactory sslf = new KeyStoreSocketFactory(trustStore);
				sslf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
				schemeRegistry.register(new Scheme(SCHEME_HTTPS, sslf, port));
			} catch (Exception e) {
				Log.e(TAG, new StringBuilder("Create SSLSocketFactory: ").append(e.getMessage()).toString());
			}
		} else {
			PlainSocketFactory plainSocketFactory = PlainSocketFactory.getSocketFactory();
			schemeRegistry.register(new Scheme(SCHEME_HTTP, plainSocketFactory, port));
		}
		// The thread-safe manager applies the per-route and total connection limits set in
		// createHttpParams.
		ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
		return new DefaultHttpClient(clientConnectionManager, params);
	}

	private static HttpParams createHttpParams() {
		HttpParams params = new BasicHttpParams();

		// Stale checking is turned off; connection and socket timeouts are 60 seconds.
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
		// Requests with a body send Expect: 100-continue and wait for the server's go-ahead before
		// sending it.
		HttpProtocolParams.setUseExpectContinue(params, true);
		HttpProtocolParams.setUserAgent(params, "MeneameAndroid/0.1.6");

		// Allows at most 20 connections per host route and 100 in total for this client.
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
		ConnManagerParams.setMaxTotalConnections(params, 100);
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_CONNECTION);
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_SOCKET);
		HttpConnectionParams.setSocketBufferSize(params, BUFFER_SIZE);
		return params;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static URI createURI(String scheme, String host, int port, String path, List params) throws Exception {

		// Null or empty pairs give a URI with no query; otherwise the pairs are form-encoded as
		// UTF-8, for example a=1&b=x+y.
		if (params == null || params.isEmpty()) {
			return URIUtils.createURI(scheme, host, port, path, null, null);
		} else {
			return URIUtils.createURI(scheme, host, port, path, URLEncodedUtils.format(params, "UTF-8"), null);
		}
	}

	/**
	 * Parses a body such as "code=0&msg=ok" into {code=0, msg=ok}. A bare key such as "flag" maps
	 * to null, and a part containing more than one '=' is dropped. Values are not URL-decoded, and
	 * an empty body returns null.
	 */
	public static Map getMap(String scheme, String url, int port, String path, Map params) throws Exception {
		String result = getString(scheme, url, port, path, params);
		if (result == null || "".equals(result)) return null;

		result = result.trim();
		String[] tmp1 = result.split("&");
		HashMap<String, String> map = new HashMap<String, String>();
		for (String tmp2 : tmp1) {
			String[] tmp33 = tmp2.split("=");
			if (tmp33 != null && tmp33.length == 2) {
				map.put(tmp33[0], tmp33[1]);
			} else if (tmp33 != null && tmp33.length == 1) {
				map.put(tmp33[0], null);
			}
		}
		return map;
	}

	public static String getString(String scheme, String url, int port, String path) throws Exception {
		return getString(scheme, url, port, path, (List) null);
	}

	public static String getString(String scheme, String url, int port, String path, List params) throws Exception {
		String result = null;
		// Must run before execute so that the blocking request is allowed on the calling thread,
		// including the main thread.
		initThreadPolicy();
		HttpParams httpParameters = createHttpParams();
		DefaultHttpClient httpClient = createHttpClient(scheme, httpParameters, port);

		HttpGet get = new HttpGet(createURI(scheme, url, port, path, params));

		ResponseHandler resHandler = new BasicResponseHandler();
		// BasicResponseHandler returns the body as a string and throws HttpResponseException for a
		// status of 300 or above.
		result = (String) httpClient.execute(get, resHandler);

		// A null or empty body becomes "", so this method never returns null.
		if (result == null || "".equals(result)) return "";
		result = result.trim();
		return result;
	}

	public static String getString(String scheme, String url, int port, String path, Map params) throws Exception {
		return getString(scheme, url, port, path, toPairs(params));
	}

	/**
	 * On API level 9 and above, sets the thread's StrictMode policy to LAX through reflection,
	 * which permits network calls on this thread; any reflection failure is ignored and the
	 * existing policy stays in place.
	 */
	private static void initThreadPolicy() {
		if (DeviceUtils.getSDKVersion() >= 9) {
			try {
				Class strictModeClass = Class.forName("android.os.StrictMode");
				Class strictModeThreadPolicyClass = Class.forName("android.os.StrictMode$ThreadPolicy");

				Object laxPolicy = strictModeThreadPolicyClass.getField("LAX").get(null);
				Method method_setThreadPolicy = strictModeClass.getMethod("setThreadPolicy",
						strictModeThreadPolicyClass);
				method_setThreadPolicy.invoke(null, laxPolicy);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * True only when an active network exists and reports itself available; a missing connectivity
	 * manager or no active network gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean ret = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null && cm.getActiveNetworkInfo() != null) {
			ret = cm.getActiveNetworkInfo().isAvailable();
		}
		return ret;
	}

	/**
	 * Sends the file as the raw POST body with content type binary/octet-stream on a new default
	 * client. It returns true only for status 200, and the connection manager is shut down even if
	 * execute throws.
	 */
	public static boolean postFile(String url, File file) throws Exception {
		boolean result = false;

		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			FileEntity entity = new FileEntity(file, "binary/octet-stream");
			post.setEntity(entity);
			HttpResponse resp = httpClient.execute(post);

			if (resp != null && resp.getStatusLine().getStatusCode() == 200) {
				result = true;
			}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Turns a map into name-value pairs, skipping null or empty values, so {a=1, b=""} sends only
	 * a=1. A null or empty map returns null, and keys and values must be Strings or the casts
	 * throw.
	 */
	private static List toPairs(Map params) {

		List pairs = null;

		if (params != null && !params.isEmpty()) {

			pairs = new ArrayList();

			for (Object k : params.keySet()) {

				String v = (String) params.get(k);
				if (v == null || "".equals(v)) continue;
				pairs.add(new BasicNameValuePair((String) k, (String) params.get(k)));
			}
		}
		return pairs;
	}

}
