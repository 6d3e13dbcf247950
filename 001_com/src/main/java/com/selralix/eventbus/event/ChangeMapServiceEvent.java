package com.selralix.eventbus.event;

public class ChangeMapServiceEvent {
}
