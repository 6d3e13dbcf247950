package com.selralix.service;

public class SMSBroadcastReceiver {
}
