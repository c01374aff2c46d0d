package unnamed;

/**
 * Configuration for ad requests. String getters return an empty string when unset and
 * the mode defaults to LIVE.
 */
public final class AdConfig {

  /**
   * Publisher ID.
   */
  private String publisherId;

  /**
   * Site ID.
   */
  private String siteId;

  /**
   * Mode the client is working in.
   */
  private AdEnvironment mode;

  /**
   * ZIP code.
   */
  private String zipCode;

  /**
   * Latitude.
   */
  private double latitude = 0.0;

  /**
   * Longitude.
   */
  private double longitude = 0.0;

  /**
   * Keywords
   */
  private String keywords;

  public final String getPublisherId() {
    // A stored null reads back as an empty string. The setters store null unchanged, so getters
    // never return null.
    return publisherId == null ? "" : publisherId;
  }

  public final void setPublisherId(String value) {
    this.publisherId = value;
  }

  public final String getSiteId() {
    return siteId == null ? "" : siteId;
  }

  public final void setSiteId(String value) {
    this.siteId = value;
  }

  public final AdEnvironment getMode() {
    // LIVE is written into the field here, so after a later setMode(null) the mode again reads as
    // LIVE.
    if (mode == null) {
      mode = AdEnvironment.LIVE; // Take a live ad if no other chosen.
    }
    return mode;
  }

  public final void setMode(AdEnvironment value) {
    this.mode = value;
  }

  public final String getZipCode() {
    return zipCode == null ? "" : zipCode;
  }

  public final void setZipCode(String value) {
    this.zipCode = value;
  }

  /**
   * 0.0 is both the default and a valid coordinate, so an unset value cannot be told from a real
   * position on the equator or prime meridian.
   */
  public final double getLatitude() {
    return latitude;
  }

  public final void setLatitude(double value) {
    this.latitude = value;
  }

  public final double getLongitude() {
    return longitude;
  }

  public final void setLongitude(double value) {
    this.longitude = value;
  }

  public final String getKeywords() {
    return keywords == null ? "" : keywords;
  }

  public final void setKeywords(String keywords) {
    this.keywords = keywords;
  }
}
