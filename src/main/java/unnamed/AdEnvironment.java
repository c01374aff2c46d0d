package unnamed;

/**
 * Ad environments.
 * <p>
 * TEST: Test ads.
 * LIVE: Real ads.
 */
public enum AdEnvironment {
  /**
   * LIVE is what AdConfig.getMode returns when no mode is set.
   */
  LIVE,  
  TEST
  ;
}
