/*
 * Mesh vertex with a position, a one-time offset and its place in the vertex list, plus a static
 * helper that starts a payment activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.math.BigDecimal;
import java.math.MathContext;

public final class Vertex
{

	public Vertex()
	{
		super();
	}

	/**
	 * MeshBuilder.writeVertices adds dx and dy to x and y and then resets them to zero.
	 */
	public float dx;
	public float dy;
	/**
	 * Position in MeshBuilder.pendingVertices, set when the vertex is added there.
	 */
	public int index;
	public float x;
	public float y;
	public float z;

	public static void startDonation(Activity activity, AppSettings settings)
	{
		PaymentInfo info = new PaymentInfo();
		// The amount is 0.99 rounded to seven significant digits, which leaves it unchanged.
		info.setAmount(BigDecimal.valueOf(0.99).round(MathContext.DECIMAL32));
		info.setCurrencyCode("USD");
		info.setAccountNumber("payments@vendor.example");
		info.setFirstName("AndWobble2#" + InfoDatabase.getDeviceId(activity) + "#"
				+ Build.MODEL);
		info.setPhone("AndWobble2");
		info.setLastName("vendor.example");
		// The settings are reset before createPaymentIntent builds the intent from them.
		settings.reset();
		Intent intent = settings.createPaymentIntent(info, activity);
		// The result of this activity comes back to the caller's onActivityResult with request
		// code 7324.
		activity.startActivityForResult(intent, 7324);
	}

	public Vertex(float x, float y, float z)
	{
		this.x = x;
		this.y = y;
		this.z = z;
	}

}
