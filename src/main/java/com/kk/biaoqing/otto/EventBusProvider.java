package com.kk.biaoqing.otto;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class EventBusProvider {

    private static Bus bus;

    private EventBusProvider() { /** Should not be called **/}

    /**
     * Returns the singleton event bus instance.
     *
     * @return An event bus instance.
     */
    public static Bus getBus() {
        // The bus is created on the first call. Every caller then shares this one Bus, so posting
        // and registration must both go through it.
        if (bus == null)
            bus = new Bus(ThreadEnforcer.MAIN);

        return bus;
    }

    public static Bus getInstance() {
        return getBus();
    }
}
