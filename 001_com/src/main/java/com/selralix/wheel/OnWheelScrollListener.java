/*
 * Callback told when a WheelView starts and finishes scrolling.
 */
package com.selralix.wheel;

public abstract interface OnWheelScrollListener
{
  public abstract void onScrollingFinished(WheelView wheel);

  public abstract void onScrollingStarted(WheelView wheel);
}
