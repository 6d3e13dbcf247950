/*
 * Immutable pair holding a component's score and its weighted score.
 */
package com.fenvirio.model;

public record ComponentScore(double score, double weightedScore) {
}
