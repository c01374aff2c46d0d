/*
 * Serializable record describing one offer, with display and selection state defaulted so a new
 * instance needs no setup.
 */
package unnamed;

import java.io.Serializable;

/**
 * Holds the details of an offer.
 *
 */
public class OfferInfo implements Serializable {

    public String name;
    public String subtitle;
    public String url;
    public String category;
    
    public String price;
    
    public String getPrice(){
    	// Returns an empty string instead of null so callers can display the price directly.
    	return price==null?"":price;
    }
    
    public String message;
    public int quantity = 0;
    public String label = "";
    public boolean selected = false;
    /**
     * -1 marks an offer not yet placed at a position.
     */
    public int position = -1;
    public int count = 0;
}
