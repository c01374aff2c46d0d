/*
 * The four states of sending a payment, including an update state.
 */
package unnamed;

public enum PaymentState {
	STATE_NORMAL, STATE_SENDING_PAYMENT, STATE_ERROR, STATE_UPDATING
}
