/*
 * Gives each payment detail section a position, fees first, in a table indexed by enum ordinal.
 * Because the enum order is funding, fees, shipping, the table holds [2, 1, 3].
 */
package unnamed;

// Switch positions of the payment detail sections, fees first.
public final class PaymentDetailsFeesFirstMap {

	public static final int[] $SwitchMap$unnamed$PaymentDetailsSection = new int[PaymentDetailsSection.values().length];

	static {
		// Each entry gets its own try, so a NoSuchFieldError on one constant leaves the others set
		// and that slot at 0.
		try {
			$SwitchMap$unnamed$PaymentDetailsSection[PaymentDetailsSection.PAYMENT_DETAILS_FEES.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$PaymentDetailsSection[PaymentDetailsSection.PAYMENT_DETAILS_FUNDING.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			$SwitchMap$unnamed$PaymentDetailsSection[PaymentDetailsSection.PAYMENT_DETAILS_SHIPPING.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}
	}

}
