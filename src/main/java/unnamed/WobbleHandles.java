/*
 * Holds the selected wobble's rectangle, mapped through the viewport, and four CornerHandle
 * objects that follow it. setWobble stores the wobble, sets state to 1 or 0 and recomputes the
 * handles. updateHandles must run after the wobble moves or resizes, because the handles change
 * only then. Static helpers build styled text views and a label whose text comes from the current
 * payment settings.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravadex.android.wobble.model.Wobble;

/**
 * Tracks the bounds and corner handles of the wobble
 * selected for interaction.
 */
public final class WobbleHandles {

	private ZoomViewport transform;
	private Wobble wobble;
	float density;

	public int state;
	public CornerHandle[] handles;

	public boolean selected;
	public RectF bounds;

	public WobbleHandles(Context context, ZoomViewport transform)
	{
		handles = new CornerHandle[4];
		bounds = new RectF();
		new FloatPair();
		new FloatPair();
		this.transform = transform;
		// bounds and density are set before the handles are built, because each CornerHandle
		// positions itself from them in its constructor.
		this.density = context.getResources().getDisplayMetrics().density;

		// Corner codes 5, 6, 9 and 10 give the top-left, top-right, bottom-left and bottom-right
		// handles, in that array order.
		handles[0] = new CornerHandle(this, 5);
		handles[1] = new CornerHandle(this, 6);
		handles[2] = new CornerHandle(this, 9);
		handles[3] = new CornerHandle(this, 10);
	}

	public void setWobble(Wobble wobble)
	{
		this.wobble = wobble;
		// Clearing the wobble sets state 0 but leaves bounds and handles where they were.
		if (wobble != null)
		{
			state = 1;
			updateHandles();
		}
		else
		{
			state = 0;
		}
	}

	public void updateHandles()
	{
		if(wobble != null)
		{
			final float centerX = wobble.center.x;
			final float centerY = wobble.center.y;
			final float w = wobble.size.x;
			final float h = wobble.size.y;
			// Builds the rectangle from the centre and half-size: centre (100, 50) and size (40,
			// 20) give (80, 40, 120, 60). It then maps the rectangle through the viewport in place
			// before moving every handle.
			bounds.set(centerX - w/2.0f, centerY - h/2.0f, centerX + w/2.0f, centerY + h/2.0f);
			transform.viewRectFToContent(bounds, bounds);

			for(CornerHandle handle : handles)
				handle.updatePosition();
		}
	}

	public WobbleHandles()
	{
	}

	public static TextView createTextView(final FontStyle fontStyle, final Context context)
	{
		final Rect padding = new Rect(5, 2, 5, 3);
		final Rect margins = new Rect(0, 0, 0, 0);
		int textColor = Color.BLACK;
		TextView view = new TextView(context);

		// Full width with weight 0.5, wrapped height, zero margins and 5, 2, 5, 3 px padding.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 0.5f);
		params.setMargins(margins.left, margins.top, margins.right, margins.bottom);
		view.setLayoutParams(params);
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setTextColor(textColor);
		view.setGravity(Gravity.LEFT);
		view.setPadding(padding.left, padding.top, padding.right, padding.bottom);

		// The style picks a bold or normal typeface and then a size of 16, 14, 12 or 10 sp. Any
		// style outside these eight gives null.
		if(fontStyle == FontStyle.HELVETICA_16_BOLD ||
				fontStyle == FontStyle.HELVETICA_14_BOLD ||
				fontStyle == FontStyle.HELVETICA_12_BOLD ||
				fontStyle == FontStyle.HELVETICA_10_BOLD)
		{
			view.setTypeface(Typeface.create("Helvetica", Typeface.BOLD));
		}
		else if(fontStyle == FontStyle.HELVETICA_16_NORMAL ||
				fontStyle == FontStyle.HELVETICA_14_NORMAL ||
				fontStyle == FontStyle.HELVETICA_12_NORMAL ||
				fontStyle == FontStyle.HELVETICA_10_NORMAL)
		{
			view.setTypeface(Typeface.create("Helvetica", Typeface.NORMAL));
		}
		else
		{
			return null;
		}

		if(fontStyle == FontStyle.HELVETICA_16_BOLD ||
				fontStyle == FontStyle.HELVETICA_16_NORMAL)
		{
			view.setTextSize(16);
		}
		else if(fontStyle == FontStyle.HELVETICA_14_BOLD ||
				fontStyle == FontStyle.HELVETICA_14_NORMAL)
		{
			view.setTextSize(14);
		}
		else if(fontStyle == FontStyle.HELVETICA_12_BOLD ||
				fontStyle == FontStyle.HELVETICA_12_NORMAL)
		{
			view.setTextSize(12);
		}
		else if(fontStyle == FontStyle.HELVETICA_10_BOLD ||
				fontStyle == FontStyle.HELVETICA_10_NORMAL)
		{
			view.setTextSize(10);
		}
		else
		{
			return null;
		}

		return view;
	}

	public static TextView createLabel(final FontStyle fontStyle, final Context context)
	{
		TextView view = createTextView(fontStyle, context);

		AppSettings settings = AppSettings.getInstance();
		CurrentPayment payment = settings.getResult();
		// Mode 3 leaves the label empty. Mode 0 with a single recipient shows the send-to text
		// with the first detail's account number.
		if(settings.getMode() == 3){
			view.setText(null);
		}else if(settings.getMode() == 0){
			if(settings.isSingleRecipient()){
				view.setText(CardValidator.getLocalized("ANDROID_send_to") + ": " + ((PaymentInfo) payment.getDetails().get(0)).getAccountNumber());
			}else{
				// Otherwise the first detail's last name is shown, falling back to its account
				// number when the name is null or empty.
				String paymentText = ((PaymentInfo) payment.getDetails().get(0)).getLastName();
				if(paymentText != null && paymentText.length() > 0){
					view.setText(paymentText);
				}else{
					view.setText(CardValidator.getLocalized("ANDROID_send_to") + ": " + ((PaymentInfo) payment.getDetails().get(0)).getAccountNumber());
				}
			}
		}else if(settings.getMode() == 2){
			// Mode 2 uses the payment's recipient in the same way: last name first, then account
			// number.
			String paymentText = payment.getRecipient().getLastName();
			if(paymentText != null && paymentText.length() > 0){
				view.setText(paymentText);
			}else{
				view.setText(CardValidator.getLocalized("ANDROID_send_to") + ": " + payment.getRecipient().getAccountNumber());
			}
		}else{
			// Any other mode shows the first non-empty last name among all details. Only if none
			// is found does it show the first non-empty account number.
			for(int i = 0; i < (payment.getDetails().size()); i++){
				String paymentText = ((PaymentInfo) payment.getDetails().get(i)).getLastName();
				if(paymentText != null && paymentText.length() > 0){
					view.setText(paymentText);
					break;
				}
			}

			if(view.getText() == null || view.getText().length() <= 0){
				for(int i = 0; i < (payment.getDetails().size()); i++){
					String paymentAcc = ((PaymentInfo) payment.getDetails().get(i)).getAccountNumber();

					if(paymentAcc != null && paymentAcc.length() > 0){
						view.setText(CardValidator.getLocalized("ANDROID_send_to") + ": " + paymentAcc);
						break;
					}
				}
			}
		}

		// Centred text replaces the left gravity set by createTextView, and the padding matches
		// what createTextView set.
		view.setGravity(Gravity.CENTER);
		view.setPadding(5, 2, 5, 3);

		return view;
	}
}
