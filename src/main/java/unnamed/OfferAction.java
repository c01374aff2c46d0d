/*
 * Serializable record of one offer step: a kind, a title, a display label and a target URL.
 */
package unnamed;

import java.io.Serializable;

public final class OfferAction implements Serializable {
  public int kind;
  public String title;
  public String label;
  public String url;
}
