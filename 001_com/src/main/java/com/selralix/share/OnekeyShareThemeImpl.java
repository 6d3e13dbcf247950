package com.selralix.share;

public interface OnekeyShareThemeImpl {
}
