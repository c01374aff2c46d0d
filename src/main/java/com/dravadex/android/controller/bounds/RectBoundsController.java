/*
 * Factory and base type for touch listeners that edit a RectTouchHandler's rectangle. On API level
 * 5 or later it loads RectBoundsMultiTouchController by name through reflection. If the SDK is
 * older, or the lookup or construction throws, it falls back to the single-touch
 * RectBoundsTouchController. In every case setBounds is called with the handler before the
 * controller is returned.
 */
package com.dravadex.android.controller.bounds;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import java.lang.reflect.Constructor;

import unnamed.RectTouchHandler;

public abstract class RectBoundsController implements View.OnTouchListener
{
  public static RectBoundsController getInstance(Context context, RectTouchHandler handler)
  {
	RectBoundsController result = null;
	// multi touch is only available from API level 5 on
	if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {
      // The name is built from this class's own package, so the multi-touch class must live in the
      // same package and keep a public constructor taking a Context.
      final String className = RectBoundsController.class.getPackage().getName()+ ".RectBoundsMultiTouchController";
	  try {
		final Constructor constructor = Class.forName(className).asSubclass(RectBoundsController.class).getConstructor(Context.class);
        Object instance = constructor.newInstance(context);                                        	
        result = (RectBoundsController)instance;	  
	  }
	  catch (Exception e) {
        // Any reflection failure is logged and leaves result null, which selects the single-touch
        // fallback below.
        Log.e("RectBoundsController.getInstance", e.getMessage(), e);        	  
        result = null;
	  }
	}
	if (result == null) {
	  result = new RectBoundsTouchController(context);
	}
	result.setBounds(handler);
    return result;
  }

  /**
   * Implementations take the handler and set up their touch handling from it.
   */
  public abstract void setBounds(RectTouchHandler aBounds);
}
