/*
 * Callbacks reporting whether an ad failed to load or loaded.
 */
package unnamed;

public interface AdListener {
  void onAdFailed();
  void onAdLoaded();
}
