/*
 * Reads the offer key from string resources through the source's context and always reports the
 * locale "auto".
 */
package unnamed;

public final class PapayaConfig {
  private ConfigSource source;
  
  public PapayaConfig(ConfigSource source) {
    this.source = source;
  }
  
  public final String getOfferKey() {
    return source.context.getString(com.dravadex.android.wobble2.R.string.papaya_offer_key);
  }
  
  public static String getLocale() {
    return "auto";
  }
}
