package com.selralix.share.classic.port;

public class PlatformPageAdapterPort {
}
