/*
 * Base for action-sending helpers; its constructor stores the ActionsCreator that
 * ActionsCreator.get returns for the given dispatcher.
 */
package com.selralix.androidFlux.actions;

import com.selralix.androidFlux.dispatcher.Dispatcher;

public abstract class ActionsCreatorFactory {

  public ActionsCreator actionsCreator;

  public ActionsCreatorFactory(Dispatcher dispatcher) {
      actionsCreator = ActionsCreator.get(dispatcher);
  }
}
