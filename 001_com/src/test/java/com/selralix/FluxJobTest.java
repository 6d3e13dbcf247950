package com.selralix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.selralix.androidFlux.actions.PublicActionsCreator;
import com.selralix.androidFlux.dispatcher.Dispatcher;
import com.selralix.androidFlux.stores.LocationStore;
import com.selralix.androidFlux.stores.Store;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A screen registers itself and its store on the dispatcher, an actions creator sends an action,
 * the store handles it and the screen receives the store's change.
 */
@RunWith(RobolectricTestRunner.class)
public class FluxJobTest {

    @Test
    public void actionReachesItsStoreAndTheStoreAnswersTheScreen() {
        LocationStore store = new LocationStore();
        Screen screen = new Screen();
        Dispatcher.get().register(screen, store);
        try {
            PublicActionsCreator creator = new PublicActionsCreator(Dispatcher.get());
            creator.sendMessage("NOT_A_LOCATION_EVENT", "ignored");
            assertNull(screen.event);

            creator.sendMessage(LocationStore.Event.LOCATIONSUCCESS.name(), "22.54,114.05");

            assertEquals(LocationStore.Event.LOCATIONSUCCESS.name(), screen.event.getOperationType());
            assertEquals("22.54,114.05", screen.event.getObject());
        } finally {
            Dispatcher.get().unregister(screen, store);
        }
    }

    /** Stands for a screen that shows what its store reports. */
    public static class Screen {
        Store.StoreChangeEvent event;

        @Subscribe
        public void onStoreChange(Store.StoreChangeEvent event) {
            this.event = event;
        }
    }
}
