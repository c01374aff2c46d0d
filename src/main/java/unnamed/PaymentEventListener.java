/*
 * Callback that receives a payment event together with an integer error code.
 */
package unnamed;

public interface PaymentEventListener {
	public void onPaymentEvent(com.paypal.android.MEP.b.a event,int errorCode);
}
