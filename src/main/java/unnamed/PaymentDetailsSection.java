/*
 * Three payment detail sections; their ordinals index the position tables.
 */
package unnamed;

public enum PaymentDetailsSection {

	PAYMENT_DETAILS_FUNDING, PAYMENT_DETAILS_FEES, PAYMENT_DETAILS_SHIPPING
}
