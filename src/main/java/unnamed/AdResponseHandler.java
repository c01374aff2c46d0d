/*
 * Handles messages carrying an ad response for one MobclixAdView, choosing the path by the "type"
 * string in the message data. A "success" message has its "response" JSON parsed into a
 * JsonDocument and, when that is non-empty, wrapped in a new MobclixCreative. A "failure" message
 * passes its errorCode to every non-null listener in the view's q list and sets the view's j field
 * to 0. Any exception while decoding ends in the same a("") call made when the creative's a()
 * check returns false.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.mobclix.android.sdk.MobclixAdView;
import com.mobclix.android.sdk.MobclixAdViewListener;
import com.mobclix.android.sdk.MobclixCreative;
import com.mobclix.android.sdk.MobclixInstrumentation;


public final class AdResponseHandler extends Handler
{
	//
	//	fields
	//
	private MobclixAdView adView;

	//
	//	constructor
	//
	public AdResponseHandler( MobclixAdView adView )
	{
		this(adView, ( byte ) 0);
	}

	private AdResponseHandler( MobclixAdView adView, byte ignored )
	{
		super();

		this.adView = adView;
	}

	//
	//	methods
	//
	public final void handleMessage( Message message )
	{
		// While the view's h flag is true the message is dropped without reading it.
		if ( adView.h )
		{
			return;
		}

		String type = message.getData().getString("type");

		// A message whose data has no "type" entry throws here, because getString gives null.
		if ( type.equals("success") )
		{
			String reportId = MobclixAdView.b( adView ).a( adView.c, MobclixInstrumentation.b );

			String decodeId = MobclixAdView.b( adView ).b( reportId, "handle_response" );

			// The previous creative is copied to v before u is replaced below.
			if ( adView.u != null )
			{
				adView.v = adView.u;
			}

			try
			{
				decodeId = MobclixAdView.b( adView ).b( decodeId, "a_decode_json" );

				adView.x = message.getData().getString("response");

				MobclixAdView.b( adView ).a( adView.x, "raw_json", adView.c );

				adView.y = new JsonDocument( adView.x, 0 );

				if ( adView.y.length() > 0 )
				{
					MobclixAdView.b( adView ).a( adView.y.getData(), "decoded_json", adView.c );

					adView.u = new MobclixCreative( adView, adView.y.getData(), false );

					if ( !adView.u.a() )
					{
						adView.a( "" );
					}
				}

				MobclixAdView.b( adView ).c( decodeId );
			}
			catch ( Exception e )
			{
				reportId = MobclixAdView.b( adView ).c( decodeId );

				MobclixAdView.b( adView ).c( reportId );

				MobclixAdView.b( adView ).b( adView.c );

				adView.a( "" );
			}

			return;
		}

		if ( type.equals("failure") )
		{
			int errorCode = message.getData().getInt("errorCode");

			for ( MobclixAdViewListener listener : adView.q )
			{
				if ( listener != null )
				{
					listener.a( errorCode );
				}
			}

			adView.j = 0;
		}
	}
}
