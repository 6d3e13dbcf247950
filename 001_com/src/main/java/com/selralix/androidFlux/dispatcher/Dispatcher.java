package com.selralix.androidFlux.dispatcher;

import com.selralix.androidFlux.actions.Action;
import com.selralix.androidFlux.stores.Store;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes every action to the registered stores; a view registered with a store receives that
 * store's change events.
 */
public class Dispatcher {

    private static Dispatcher instance;
    private final List<Store> stores = new ArrayList<>();

    public static Dispatcher get() {
        if (instance == null) {
            instance = new Dispatcher();
        }
        return instance;
    }

    Dispatcher() {
    }

    public void register(Object view, Store store) {
        if (!EventBus.getDefault().isRegistered(view)) {
            store.register(view);
        }
        if (!stores.contains(store)) {
            stores.add(store);
        }
    }

    public void unregister(Object view, Store store) {
        if (EventBus.getDefault().isRegistered(view)) {
            store.unRegister(view);
        }
        stores.remove(store);
    }

    public void dispatch(Action action) {
        if (action == null) {
            throw new IllegalArgumentException("Action must not be null");
        }
        for (Store store : new ArrayList<>(stores)) {
            store.onAction(action);
        }
    }
}
