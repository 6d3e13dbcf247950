/*
 * Empty marker class with no fields or methods; only its type carries meaning.
 */
package com.fenvirio.event;

public class AgreeToLocationEvent {
}
