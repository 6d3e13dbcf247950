package com.selralix.androidFlux.actions;

/**
 * A typed message sent through the Dispatcher: stores switch on the type and read the data.
 */
public class Action<T> {

    private final String type;
    private final T data;

    public Action(String type, T data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
