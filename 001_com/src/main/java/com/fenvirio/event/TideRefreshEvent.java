/*
 * Empty marker; CalendarRightFragment reloads the shown month of tide rows when one arrives.
 */
package com.fenvirio.event;

public class TideRefreshEvent {
}
