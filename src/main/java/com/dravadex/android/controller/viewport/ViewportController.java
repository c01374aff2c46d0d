package com.dravadex.android.controller.viewport;

import unnamed.BalloonMoveHandler;
import unnamed.FloatPair;

public class ViewportController
{
  /**
   * The objects created here are not kept, so an instance holds no state.
   */
  public ViewportController() {
	new BalloonMoveHandler((byte)0);
  	new FloatPair();
  	new FloatPair();
  	new FloatPair();
  }
}
