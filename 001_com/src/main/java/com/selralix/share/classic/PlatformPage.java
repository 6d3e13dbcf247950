package com.selralix.share.classic;

public class PlatformPage {
}
