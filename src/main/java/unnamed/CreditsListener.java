/*
 * Callbacks that OffersManager runs when credits change or become unlimited.
 */
package unnamed;

public interface CreditsListener {
	
	public void onCreditsChanged(int oldCount, int newCount);

	public void onCreditsUnlimited();
}
