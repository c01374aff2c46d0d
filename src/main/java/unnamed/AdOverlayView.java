/*
 * Keeps two flags about an ad and reacts to them at draw time: when adPending is true, onDraw
 * makes one Mobclix call and clears both flags, so the call repeats only after adPending is set
 * true again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.mobclix.android.sdk.Mobclix;

public final class AdOverlayView extends View
{
	//
	//	fields
	//
	public boolean adShown = false;
	boolean adPending = false;

	//
	//	constructors
	//
	public AdOverlayView(Context context)
	{
		super(context);
	}

	//
	//	methods
	//
	final void resetFlags()
	{
		adShown = false;
		adPending = false;
	}

	final boolean isAdShown()
	{
		return adShown;
	}

	final boolean isAdPending()
	{
		return adPending;
	}

	public final void onDraw( Canvas canvas )
	{
		super.onDraw( canvas );

		if ( adPending == true )
		{
			Mobclix.D().F();

			adShown = false;
			adPending = false;
		}
	}
}
