/*
 * Lets a payload entity wrap itself in an Action that carries the given type string.
 */
package com.selralix.androidFlux.actions;

public interface IActionEntityBuilder {
  Action buildWithType(String type);
}
