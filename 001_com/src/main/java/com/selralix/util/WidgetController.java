package com.selralix.util;

/**
 * The view size and position helpers of com.selralix.util.system.WidgetController, under the name
 * these screens import.
 */
public class WidgetController extends com.selralix.util.system.WidgetController {
}
