/*
 * Mutable event object that pairs one kind from the Event enum with an untyped payload. Until the
 * setters change them, the kind is EventNewMessage and the payload is null.
 */
package com.selralix.abp.message.chat.util;

public class EMNotifierEvent {
    public enum Event {
        EventNewMessage,
        EventNewCMDMessage,
        EventReadAck,
        EventDeliveryAck,
        EventOfflineMessage,
        EventConversationListChanged,
        EventMessageChanged,
        EventLogout
    }
    private Object eventData=null;
    private Event event=Event.EventNewMessage;

    public void setEvent( Event event ) {
        this.event = event;
    }
    public Event getEvent() {
        return event;
    }
    public void setEventData( Object data ) {
        this.eventData = data;
    }
    /**
     * Returns whatever object was last passed to setEventData, so callers must cast it to the type
     * they expect.
     */
    public Object getData() {
        return eventData;
    }
}
