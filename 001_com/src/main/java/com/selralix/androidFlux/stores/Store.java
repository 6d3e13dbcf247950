package com.selralix.androidFlux.stores;

import com.selralix.androidFlux.actions.Action;
import com.selralix.util.Loger;

import org.greenrobot.eventbus.EventBus;

/**
 * All {@link Store} classes should extend from this Store class.
 */
public abstract class Store {

  /**
   * Single event storing representing a single store's change so that views
   * can get up-to-date.
   */
  public static class StoreChangeEvent {

    private final String operationType;

    private final Object object;

    public String getOperationType() {
      return operationType;
    }

    public Object getObject() {
      return object;
    }

    /**
     * operationType is the Event constant name from the posting store; subscribers switch on it.
     */
    public StoreChangeEvent(String operationType, Object data) {
      this.operationType = operationType;
      this.object=data;
    }

  }


  protected Store() {
  }


  public void register(Object object) {
    EventBus.getDefault().register(object);
  }

  public void unRegister(Object object) {
    EventBus.getDefault().unregister(object);
  }

  /**
   * Sub classes must implement their actions.
   */
  public abstract void onAction(Action action);

  /* package */
  void emitStoreChange(String permission, Object data) {
    Loger.i("Store","event bus");
        EventBus.getDefault().post(changeEvent(permission, data));
  }

  public abstract StoreChangeEvent changeEvent(String permission, Object data);

}
