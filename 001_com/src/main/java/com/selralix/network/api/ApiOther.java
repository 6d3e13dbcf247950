package com.selralix.network.api;

/**
 * Declares no endpoints, so a proxy built from it has no callable methods.
 */
public interface ApiOther {
}
