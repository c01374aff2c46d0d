/*
 * HTTP client bound to a single GET request, built with the cookie header and user agent that the
 * Mobclix SDK supplies for the URL. fetch executes it and hands the client's cookie store back to
 * the SDK. Any failure is swallowed, so callers get null instead of an exception.
 */
package unnamed;

import com.mobclix.android.sdk.Mobclix;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public final class HttpFetcher extends DefaultHttpClient
{
	//
	//	fields
	//
	private HttpGet request;
	private String url;

	//
	//	constructors
	//
	public HttpFetcher(String url)
	{
		super();

		this.url = url;

		request = new HttpGet(this.url);

		request.setHeader("Cookie", Mobclix.k(this.url));
		request.setHeader("User-Agent", Mobclix.G().y());
	}

	public final HttpResponse fetch()
	{
		HttpResponse response = null;

		try
		{
			response = super.execute(request);

			Mobclix.a(getCookieStore(), url);
		}
		catch (Throwable ex)
		{
		}

		return response;
	}
}
