package com.selralix.model;

public class XGNotification {
}
