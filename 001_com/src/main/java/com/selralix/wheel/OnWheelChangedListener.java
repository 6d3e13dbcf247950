/*
 * Callback that receives a WheelView together with its old and new values.
 */
package com.selralix.wheel;

public abstract interface OnWheelChangedListener
{
  public abstract void onChanged(WheelView wheel, int oldValue, int newValue);
}
