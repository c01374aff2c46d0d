/*
 * Talks to the offer server over HTTP. Each public call builds a signed GET URL, fetches the body
 * and reads a JSON object whose success flag decides whether its credits field is returned.
 * buildUrl joins serverUrl, the path and the query from buildSignedQuery, which appends an MD5
 * signature over the same fields. fetchUrl returns the body or null, so any network, status or
 * JSON failure reaches callers as null.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the offer server's credits API.
 */
public final class OfferServerClient {

	/** The device id, the app code and the server url. */
	private String deviceId, appCode, serverUrl;

	/**
	 * Instantiates a new offer server client.
	 * 
	 * @param context the context
	 * @param appCode the app code
	 * @param serverUrl the server url
	 */
	public OfferServerClient(Context context, String appCode, String serverUrl) {
		this.appCode = appCode;
		this.serverUrl = serverUrl;
		this.deviceId = InfoDatabase.getDeviceId(context);
	}
	
	public OfferServerClient() {
		
	}

	/**
	 * Load credits for current device from server.
	 * @return user credits or null on error
	 */
	public final Integer loadCredits() {
		final String response = fetchUrl(buildUrl("/api/sget", null, null));
		if (response != null) {
			try {
				final JSONObject json = new JSONObject(response);
				// getBoolean and getInt throw JSONException for a missing or mistyped key; that is
				// reported and ends as null, the same as success false.
				return json.getBoolean("success") ? json.getInt("credits") : null;
			} catch (JSONException e) {
				ExceptionReporter.report(e);
			}
		}
		return null;
	}

	/**
	 * Use given number of credits on server.
	 * @param credits number of credits to use
	 * @return user credits or null on error
	 */
	public final Integer useCredits(int credits) {
		// The count goes out as the c parameter and is also signed; the reply is parsed the same
		// way as in loadCredits.
		String response = fetchUrl(buildUrl("/api/suse", credits, null));
		if (response != null) {
			try {
				final JSONObject json = new JSONObject(response);
				return json.getBoolean("success") ? json.getInt("credits") : null;
			} catch (JSONException e) {
				ExceptionReporter.report(e);
			}
		}
		return null;
	}

	/**
	 * Register offer's redeem code.
	 * @param code offer code
	 * @return user credits or null on error
	 */
	public final Integer registerCode(String code) {
		// The code is URL-encoded before it is added, so both the o parameter and the signature
		// use the encoded form.
		final String response = fetchUrl(buildUrl("/api/sreg", null, URLEncoder.encode(code)));
		if (response != null) {
			try {
				final JSONObject json = new JSONObject(response);
				return json.getBoolean("success") ? json.getInt("credits") : null;
			} catch (JSONException e) {
				ExceptionReporter.report(e);
			}
		}
		return null;
	}

	/** The seed. */
	private static final String SEED = "YOUR_SIGNING_SEED";
	
	/**
	 * Builds the url.
	 * 
	 * @param path the path
	 * @param credits the credits
	 * @param offerId the offer id
	 * 
	 * @return the string
	 */
	private String buildUrl(String path, Integer credits, String offerId) {
		final StringBuilder uri = new StringBuilder(serverUrl);
		uri.append(path).append('?').append(buildSignedQuery(appCode, deviceId, credits, offerId));
		return uri.toString();
	}

	/**
	 * Builds the signed query.
	 * 
	 * @param appCode the app code
	 * @param deviceId the device id
	 * @param credits the credits
	 * @param offerId the offer id
	 * 
	 * @return the string
	 */
	private static String buildSignedQuery(String appCode, String deviceId, Integer credits, String offerId) {
		// The query and the signed string are built in step. For appCode A, deviceId D, time 1000,
		// credits 5 and no offer, the query is app=A&id=D&t=1000&c=5&v=… and the signed text is
		// SEED:A:D:1000:5: with the last field empty.
		StringBuilder uri = new StringBuilder("app=").append(appCode).append("&id=").append(deviceId);
		StringBuilder seed = new StringBuilder(SEED).append(':').append(appCode).append(':').append(deviceId).append(':');
		// The current time goes into both the query and the signed string, so repeated requests
		// sign different strings.
		final long time = System.currentTimeMillis();
		uri.append("&t=").append(time);
		seed.append(time).append(':');
		if (credits != null) {
			uri.append("&c=").append(credits);
			seed.append(credits);
		}
		// This colon is added whether or not c is present, so the offer id always follows its own
		// separator.
		seed.append(':');
		if (offerId != null) {
			uri.append("&o=").append(offerId);
			seed.append(offerId);
		}
		uri.append("&v=").append(md5(seed.toString()));
		return uri.toString();
	}

	/**
	 * Fetch url.
	 * 
	 * @param url the url
	 * 
	 * @return the string
	 */
	private static String fetchUrl(String url) {
		HttpURLConnection connection = null;
		try {
			// This static setter affects every HttpURLConnection in the process; the instance
			// setter below covers this connection.
			HttpURLConnection.setFollowRedirects(true);
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Connect and read timeouts of 25 seconds each bound how long the calling thread can
			// block.
			connection.setConnectTimeout(25000);
			connection.setReadTimeout(25000);
			connection.setInstanceFollowRedirects(true);
			connection.setDoInput(true);
			connection.connect();
			final int responseCode = connection.getResponseCode();
			// Any status outside 200–299 is a failure; for example, 404/100 is 4, so null is
			// returned.
			if (responseCode / 100 != 2) {
				return null;
			}
			final BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()), 1024);
			final StringBuilder response = new StringBuilder();
			String line;
			// readLine strips line terminators, so a multi-line body is joined without newlines;
			// the JSON parser needs no whitespace between tokens.
			while ((line = br.readLine()) != null) {
				response.append(line);
			}
			return response.toString();
		} catch (IOException e) {
			Log.e("LicenceClient", e.getMessage(), e);
		} catch (Exception e) {
			ExceptionReporter.report(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}
	
	
	
    /**
     * MD5.
     *
     * @param text the text
     * @return the string
     */
    private static String md5(String text) {
		try {
		    MessageDigest digest = MessageDigest.getInstance("MD5");
		    digest.update(text.getBytes(), 0, text.length());
		    // Signum 1 makes the 16 digest bytes a positive number, and toString(16) drops leading
		    // zeros. The loop pads back to 32 hex digits; for example, a digest starting with byte
		    // 0x0a gives 31 digits before padding.
		    String md5 = new BigInteger(1, digest.digest()).toString(16);
	    	while (md5.length() < 32) {
	    		md5 = '0' + md5;
	    	}
		    return md5;
		} catch (NoSuchAlgorithmException e) {
		    // Every Java platform must provide MD5, so this is not expected to run.
		    throw new RuntimeException(e);
		}
    }
}
