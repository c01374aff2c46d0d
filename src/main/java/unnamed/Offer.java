/*
 * Offer entry extending OfferInfo with an icon, points, an id and a list of OfferAction. The
 * actions drive the price label and the target URLs, and the constructor sets the inherited
 * quantity to 3.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Offer extends OfferInfo {
	public String iconUrl;
	public int points;
	public String id;
	ArrayList actions;

	public Offer() {
		this.quantity = 3;
	}

	public final List getActions() {
		// Null actions read as an empty, immutable list, so callers can iterate without a null
		// check.
		return this.actions == null? Collections.<OfferAction>emptyList() : this.actions;
	}

	@Override
	public final String getPrice() {
		if (this.actions != null) {
			// The first action's label stands in for the price. With null or empty actions, the
			// inherited price is used.
			return this.actions.isEmpty()? super.getPrice() : ((OfferAction)this.actions.get(0)).label;
		}
		return super.getPrice();
	}

	public final String[] getTargetUrls() {
		if (actions == null) {
			return new String[0];
		}
		
		String[] urls = new String[actions.size()];
		// URLs keep the actions' order; an action with a null url gives a null slot.
		for (int i = 0; i < actions.size(); ++i) {
			urls[i] = ((OfferAction) actions.get(i)).url;
		}
		return urls;
	}
}
