// Stand-in for the AMap search SDK (com.amap.api.services; the served 9.7.1 lacks onVisualSearched/VisualSearchResult the callers use): plain, every search finds nothing.
package com.amap.api.services.poisearch;

public class VisualSearchResult {
}
