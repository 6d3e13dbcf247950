// Stands in for MPAndroidChart 3.0.x (com.github.mikephil) ViewPortHandler: a plain holder of what it is given (no chart drawing).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
