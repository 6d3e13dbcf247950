package com.selralix.service;

public class GcmBroadcastReceiver {
}
