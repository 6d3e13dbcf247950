package com.selralix.util.tool;

/**
 * Same helpers as com.selralix.util.SystemTool, under the name the older screens import.
 */
public class SystemTool extends com.selralix.util.SystemTool {
}
