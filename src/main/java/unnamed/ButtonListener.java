/*
 * Dialog click listener that stores up to three objects given at construction. Its own onClick
 * ignores them and does nothing, so any button behaviour comes from a subclass that overrides it.
 */
package unnamed;

import android.content.DialogInterface;

public class ButtonListener implements DialogInterface.OnClickListener
{
	Object first;
	Object second;
	Object third;
	
	public ButtonListener( Object first )
	{
		this.first = first;
	}
	
	public ButtonListener( Object first, Object second )
	{
		this.first = first;
		this.second = second;
	}
	
	public ButtonListener( Object first, Object second, Object third )
	{
		this.first = first;
		this.second = second;
		this.third = third;
	}
	
	@Override
	public void onClick( DialogInterface dialog, int id ) { }
}
