package com.selralix.util.tool;

/**
 * The view size and position helpers of com.selralix.util.system.WidgetController, under the name
 * these screens import.
 */
public class WidgetController extends com.selralix.util.system.WidgetController {
}
