package com.selralix.eventbus.event;

public class GuideEvent {
}
