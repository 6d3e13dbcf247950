/*
 * Immutable record pairing a title and key with a score.
 */
package com.fenvirio.model;

public record YQV3DetailAnalysisModel(String title, String key, double score) {
}
