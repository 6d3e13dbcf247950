package com.selralix.share.classic.land;

public class PlatformPageAdapterLand {
}
