package unnamed;

/**
 * Where a click is opened.
 */
public enum ClickTarget {
  
  /**
   * Open within the application.
   */
  INAPP,
  
  /**
   * Open in a browser.
   */
  BROWSER
  ;

  /**
   * Finds a ClickTarget for a given name.
   * @param name Name to find. Case-insensitive.
   * @return Found target. If not found, this is <code>null</code>.
   */
  public static ClickTarget fromName(String name) {
    // A null name matches nothing, because equalsIgnoreCase(null) is false, so null is returned.
    for (ClickTarget val : ClickTarget.values()) {
      if (val.name().equalsIgnoreCase(name)) {
        return val;
      }
    }
    return null;
  }
}
