/*
 * Stand-in for a piece of the Tapjoy offer-wall SDK (no registry serves it): TapjoyConnect
 * creates it at init, and it does nothing.
 */
package unnamed;

final class PrefsLoader {
}
