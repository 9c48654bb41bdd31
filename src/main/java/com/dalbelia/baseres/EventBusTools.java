/*
 * Routes registration, unregistration and posting through the default EventBus instance.
 */
package com.dalbelia.baseres;

import org.greenrobot.eventbus.EventBus;

/** The app's use of the default EventBus. */
public class EventBusTools {

    public static void register(Object subscriber) {
        // Checking first makes a repeated register harmless, because EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(EventBusEvent event) {
        EventBus.getDefault().post(event);
    }
}
