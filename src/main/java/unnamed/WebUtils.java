/*
 * Network helpers: build request URLs, open HTTP streams, download bitmaps, fetch and decrypt
 * responses, and read org.json fields with fallbacks instead of exceptions. A secured request
 * packs the action name and all parameters into one JSON object, which requestCipher encrypts into
 * a single x parameter; resolveResponse decrypts responses with responseCipher. Both ciphers are
 * shared statics, so each use holds a lock on the cipher. Failures are logged and become null or
 * default values, except the argument check in buildUrlWithOptions, which throws.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助类
 */
public final class WebUtils {
	/**
	 * 构造URL访问地址
	 * @param api URL地址
	 * @param params 参数
	 * @param secured 是否使用安全手段
	 * @param legacy 是否附加初始化参数
	 */
	public static String buildUrlWithOptions(String api, Map params, boolean secured, boolean legacy) {
		
		String url = null;
		
		// On the secured path api is sent as the action value, not as a path, so a query string in
		// it is refused.
		if (secured && api.contains("?")) {
			throw new IllegalArgumentException();
		}

		if (secured) {
			// 以加密的JSON形式传递参数
			JSONObject json = new JSONObject();
			StringBuilder builder = new StringBuilder("access?");
			boolean paramsEmpty = (params == null);
			try {
				// Entries go in as action, then the caller's params, then PapayaManager.params, so
				// a later key with the same name replaces an earlier one.
				json.put("action", api);

				if (!paramsEmpty) {
					Iterator iter = params.entrySet().iterator();
					while (iter.hasNext()) {
						Entry entry = (Entry) iter.next(); 
						json.put((String) entry.getKey(), entry.getValue());
					}
				}

				Iterator iter = PapayaManager.params.entrySet().iterator();
				while (iter.hasNext()) {
					Entry entry = (Entry) iter.next(); 
					json.put((String) entry.getKey(), entry.getValue());
				}

				synchronized (requestCipher) {
					// The result has the form access?api_version=1.1&x= followed by the encoded
					// ciphertext; legacy has no effect on this path.
					builder.append("api_version=").append("1.1");
					builder.append("&x=").append(Uri.encode(requestCipher.encrypt(json.toString())));
				}
			} catch (Exception e) {
				// On failure the URL is returned as built so far.
				PpyOffersLogger.error("web utils internal error, %s", e);
			}

			url = builder.toString();
		} else {
			// 解析原始URL并连接参数到API URL
			StringBuilder builder = new StringBuilder(api);

			int paramsSize = (params == null) ? 0 : params.size();

			if (paramsSize > 0) {
				if (api.contains("?")) {
					builder.append('&');
				} else {
					builder.append('?');
				}

				// count tracks position so that no & follows the last pair. For example, api
				// offers with a=1 and b=x y gives offers?a=1&b=x%20y, with pairs in the map's
				// iteration order.
				int count = 0;
				
				for (Iterator iter = params.entrySet().iterator(); iter.hasNext();) {
					
					Entry entry = (Entry) iter.next();
					count++;
					
					// Keys are appended as given and only values are encoded; a null value leaves
					// key= with nothing after it.
					builder.append((String) entry.getKey()).append('=');
					Object value = entry.getValue();
					if (value == null) {
						builder.append("");
					} else {
						builder.append(Uri.encode(value.toString()));
					}
					if (count < paramsSize) {
						builder.append('&');
					}
				}
			}

			if (legacy) {
				// Checks the built URL rather than api alone, so initParams is joined with ? or &
				// correctly whether or not params were added.
				if (builder.indexOf("?") == -1) {
					builder.append('?').append(PapayaManager.initParams);
				} else {
					builder.append('&').append(PapayaManager.initParams);
				}
			}

			url = builder.toString();
		}

		return url;
	}

	public static String urlEncode(String s) {
		return Uri.encode(s);
	}

	/**
	 * Always secured and with legacy true, so api must not contain a question mark.
	 */
	public static String buildUrl(String api, Map params) {
		return buildUrlWithOptions(api, params, true, true);
	}

	/**
	 * A null path returns baseUrl itself, a null baseUrl treats path as absolute, and a malformed
	 * URL returns null.
	 */
	public static URL resolveUrl(String path, URL baseUrl) {
		URL url = null;
		try {
			if (path == null) {
				url = baseUrl;
			} else if (baseUrl == null) {
				url = new URL(path);
			} else {
				url = new URL(baseUrl, path);
			}
		} catch (Exception e) {
		}
		return url;
	}

	/**
	 * Returns null for a null URL, a failed connection or data that cannot be decoded; the stream
	 * is closed in every case.
	 */
	public static Bitmap downloadBitmap(URL url) {
		Bitmap image = null;

		if (url != null) {
			InputStream stream = null;
			try {
				stream = openStream(url);
				image = BitmapFactory.decodeStream(stream);
			} catch (Exception e) {
				PpyOffersLogger.warn(null, "failed to decode bitmap, %s", new Object[] {
					e
				});
			} finally {
				OfferListDisplayCallback.closeQuietly(stream);
			}
		}
		return image;
	}

	/**
	 * Returns a stream only for HTTP 200, unwrapped according to Content-Encoding. Any other code
	 * or error returns null, and the caller must close a non-null stream.
	 */
	public static InputStream openStream(URL url) {
		InputStream in = null;

		if (url != null) {
			try {
				HttpURLConnection http = (HttpURLConnection) url.openConnection();
				// The body may come back compressed because gzip is requested, which is why
				// Content-Encoding is checked below.
				http.setRequestProperty("Accept-Encoding", "gzip");
				http.setConnectTimeout(10000);
				http.setReadTimeout(30000);
				http.setInstanceFollowRedirects(true);
				http.connect();

				if (http.getResponseCode() == HttpURLConnection.HTTP_OK) {
					String ce = http.getContentEncoding();
					in = http.getInputStream();
					if (ce != null && ce.toLowerCase().contains("gzip")) {
						in = new GZIPInputStream(in);
					} else if (ce != null	&& ce.toLowerCase().contains("deflate")) {
						in = new InflaterInputStream(in);
					}
				} else {
					PpyOffersLogger.warn(null, "inputstream error code %d",
							new Object[] { Integer.valueOf(http.getResponseCode()) });
				}
			} catch (Exception e) {
				in = null;
				PpyOffersLogger.warn(null, "failed to open inputstream, %s",
						new Object[] { e });
			}
		}

		return in;
	}

	/**
	 * type does not change the result; the URL is only resolved against ApiEndpoint.baseUrl.
	 */
	public static URL buildImageUrl(String url, ImageType type) {
		return resolveUrl(url, ApiEndpoint.baseUrl);
	}

	/**
	 * Returns the decrypted text, or null when the request or decryption fails.
	 */
	public static String resolveResponse(String url) {
		URL requestUrl = resolveUrl(url, ApiEndpoint.baseUrl);
		String jsonStr = readDecryptedResponse(requestUrl);

		return jsonStr;
	}

	public static JSONObject parseJsonObject(String jsonStr) {
		JSONObject json;
		try {
			// A request that failed has no text: it reads as an empty object, whose status is
			// not ok.
			json = jsonStr == null ? new JSONObject() : new JSONObject(jsonStr);
		} catch (JSONException e) {
			// Text that cannot be parsed is handled like a missing response, so this method never
			// returns null.
			json = new JSONObject();
		}
		return json;
	}

	public static String getJsonString(JSONObject json, String key) {
		return getJsonStringOrDefault(json, key, null);
	}

	/**
	 * An absent key or a null string gives defaultValue, but a JSONException gives null, not the
	 * default.
	 */
	public static String getJsonStringOrDefault(JSONObject json, String key,
			String defaultValue) {
		String value;
		if (json == null) {
			value = defaultValue;
		} else {
			try {
				if (json.has(key)) {
					value = json.getString(key);
					if (value == null) {
						value = defaultValue;
					}
				} else {
					value = defaultValue;
				}
			} catch (JSONException e) {
				PpyOffersLogger.error("Failed to get JsonString: %s", e);
				value = null;
			}
		}
		return value;
	}

	public static int getJsonIntOrNegative(JSONObject json, String key) {
		return getJsonInt(json, key, -1);
	}
	/**
	 * org.json's getInt also accepts numeric strings; a value that cannot be read as an int keeps
	 * defaultV.
	 */
	public static int getJsonInt(JSONObject json, String key, int defaultV) {
		int v = defaultV;
		if (json != null && json.has(key)) {
			try {
				v = json.getInt(key);
			} catch (JSONException e) {
				PpyOffersLogger.error("Failed to getJsonInt %s", e);
			}
		}
		return v;
	}

	/**
	 * Returns null for a null object, an absent key, or a value that is not an array.
	 */
	public static JSONArray getJsonArray(JSONObject json, String key) {
		JSONArray jsonArray;
		if (json == null) {
			jsonArray = null;
		} else {
			try {
				if (json.has(key)) {
					jsonArray = json.getJSONArray(key);
				} else {
					jsonArray = null;
				}
			} catch (JSONException e) {
				jsonArray = null;
			}
		}
		return jsonArray;
	}

	public static JSONObject getJsonObjectAt(JSONArray array, int index) {
		JSONObject json = null;
		try {
			json = array == null ? null : array.getJSONObject(index);
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}
	
	/**
	 * 检查响应状态，失败时弹出错误提示
	 */
	public static boolean checkResponseOk(Activity activity, JSONObject json, String title) {
		// Returns false unless status is positive, and in that case shows an alert with the given
		// title and the server's error text. For example, an object with status 1 passes, while
		// one holding only error x fails and shows x.
		boolean ok = false;
		if (!isStatusOk(json)) {
			DialogUtils.showAlert(activity, title, getJsonStringOrDefault(json, "error", null));
		} else {
			ok = true;
		}
		return ok;
	}
	
	/**
	 * 是否状态是ok
	 */
	private static boolean isStatusOk(JSONObject json) {
		// A missing status counts as 0, so an empty object is never ok.
		int statusCode = getJsonInt(json, "status", 0);
		
		// 调试信息
		String errorString = getJsonStringOrDefault(json, "error", null);
		if (errorString != null) {
			PpyOffersLogger.warn(null, "failed to get response for query: %s", new Object[] { errorString });
		}
		
		return (statusCode > 0 ? true : false);
	}

	/**
	 * 从URL地址中读取数据内容
	 */
	private static String readDecryptedResponse(URL proxyUrl) {
		InputStreamReader rd = null;
		String v = null;
		try {
			// For a non-null URL whose stream cannot be opened, openStream returns null, the
			// reader constructor throws NullPointerException, and the catch logs it and leaves v
			// null.
			rd = new InputStreamReader(openStream(proxyUrl), "utf-8");

			StringBuilder sb = new StringBuilder();
			char cbuf[] = new char[1024];
			int len;
			// The whole body is read into memory in 1024-char chunks, because the cipher is given
			// the complete text at once.
			while ((len = rd.read(cbuf)) != -1) {
				sb.append(cbuf, 0, len);
			}
			v = sb.toString();
			// Holding the lock keeps concurrent calls from using the shared cipher at the same
			// time.
			synchronized (responseCipher) {
				v = responseCipher.decrypt(v);
			}
		} catch (Exception exception) {
			Object adesobj[] = new Object[2];
			adesobj[0] = proxyUrl.toString();
			adesobj[1] = exception;
			PpyOffersLogger.warn(null, "failed to read response from %s, %s", adesobj);
		} finally {
			OfferListDisplayCallback.closeQuietly(rd);
		}
		return v;
	}

	private WebUtils() {
	}

	private static final byte[] keyB;
	private static final byte[] keyA;
	/**
	 * Separate instances for requests and responses let encryption and decryption lock
	 * independently.
	 */
	private static final PbeCipher requestCipher;
	private static final PbeCipher responseCipher;

	static {
		keyB = new byte[8];
		keyA = new byte[8];

		for (int i = 0; i < 8; i++) {
			keyB[i] = keyA[i] = 0;
		}

		requestCipher = new PbeCipher("PBE_PASSWORD_PLACEHOLDER", keyB);
		responseCipher = new PbeCipher("PBE_PASSWORD_PLACEHOLDER", keyA);
	}
}
