package com.selralix.service.push;

public class GcmBroadcastReceiver {
}
