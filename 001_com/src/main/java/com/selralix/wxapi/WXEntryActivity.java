package com.selralix.wxapi;

public class WXEntryActivity {
}
