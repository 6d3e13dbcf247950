package com.selralix.share;

/**
 * The theme a one-key-share page is shown with.
 */
public interface OnekeyShareThemeImpl {
}
