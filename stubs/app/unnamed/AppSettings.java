/*
 * Billing stand-in for the PayPal mobile payments library (not served by any registry): the
 * library's settings singleton. Its payment intent opens the stand-in checkout,
 * com.paypal.android.MEP.PayPalActivity, which answers cancelled.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class AppSettings {
    private static AppSettings instance;
    private final Context context;
    private final String appId;
    private PaymentInfo payment;

    private AppSettings(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /** The settings made by create, or null before. */
    public static AppSettings get() {
        return instance;
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public static synchronized AppSettings create(Context context, String appId) {
        if (instance == null) instance = new AppSettings(context, appId);
        return instance;
    }

    public void reset() {
        payment = null;
    }

    public Intent createPaymentIntent(PaymentInfo info, Context context) {
        payment = info;
        return new Intent(context, com.paypal.android.MEP.PayPalActivity.class).putExtra("appId", appId);
    }

    /** The kind of payment: 0 simple, 2 parallel, 3 pre-approval. */
    public int getMode() {
        return 0;
    }

    public boolean isSingleRecipient() {
        return true;
    }

    /** The payment being made. */
    public CurrentPayment getResult() {
        return new CurrentPayment();
    }

    public float getDensity() {
        return context.getResources().getDisplayMetrics().density;
    }
}
