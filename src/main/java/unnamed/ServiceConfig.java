/*
 * Plain connection settings for a payment service, filled in through package-level field access;
 * both URLs default to the same host and listener starts as null.
 */
package unnamed;

import android.content.Context;

final class ServiceConfig {

    protected String appId;
    protected String secret;
    protected String baseUrl = "https://www.paypal.com";
    protected String secureUrl = "https://www.paypal.com";
    protected int port;
    protected boolean sandbox;
    protected Context context;
    protected CurrentPayment listener = null;

    public ServiceConfig() {
    }
}
