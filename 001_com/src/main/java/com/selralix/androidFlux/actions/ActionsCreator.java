package com.selralix.androidFlux.actions;

import com.selralix.androidFlux.dispatcher.Dispatcher;

/**
 * Hands actions to the dispatcher; one per dispatcher.
 */
public class ActionsCreator {

    private static ActionsCreator instance;
    final Dispatcher dispatcher;

    ActionsCreator(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public static ActionsCreator get(Dispatcher dispatcher) {
        if (instance == null || instance.dispatcher != dispatcher) {
            instance = new ActionsCreator(dispatcher);
        }
        return instance;
    }

    public void sendMessage(Action action) {
        dispatcher.dispatch(action);
    }
}
