/*
 * Declares an empty class in the map package, with no members.
 */
package com.fenvirio.map;

public class TFGGMapManage {
}
