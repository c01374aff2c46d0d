/*
 * Gives each payment detail section a position, funding first, in a table indexed by enum ordinal.
 * Because the enum order is funding, fees, shipping, the table holds [1, 2, 3].
 */
package unnamed;

// Switch positions of the payment detail sections, funding first.
public final class PaymentDetailsFundingFirstMap {

	public static final int[] $SwitchMap$unnamed$PaymentDetailsSection = new int[PaymentDetailsSection.values().length];

	static {
		// Each entry gets its own try, so a NoSuchFieldError on one constant leaves the others set
		// and that slot at 0.
		try {
			$SwitchMap$unnamed$PaymentDetailsSection[PaymentDetailsSection.PAYMENT_DETAILS_FUNDING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$PaymentDetailsSection[PaymentDetailsSection.PAYMENT_DETAILS_FEES.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$PaymentDetailsSection[PaymentDetailsSection.PAYMENT_DETAILS_SHIPPING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}

}
