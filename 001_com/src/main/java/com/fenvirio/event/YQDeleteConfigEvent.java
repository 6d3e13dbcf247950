/*
 * Empty class with no fields, so the type alone is the signal.
 */
package com.fenvirio.event;

public class YQDeleteConfigEvent {
}
