/*
 * Lets EventBus look up JaltaLiaHybridActivity's subscriber method in a table built once in the
 * static block and keyed by subscriber class. getSubscriberInfo is the only lookup.
 */
package com.mx.jaltalia.foundation;

import com.mx.jaltalia.foundation.core.webapp.JaltaLiaHybridActivity;
import com.mx.jaltalia.foundation.third.tpns.PushTextMessageEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * Precomputed subscriber list of this package for EventBus: JaltaLiaHybridActivity gets push text messages.
 */
public class FoundationEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX = new HashMap<>();

    static {
        // true lets EventBus also check the superclasses. The method must be named onEvent and
        // take a PushTextMessageEvent, and it is called on the main thread.
        putIndex(new SimpleSubscriberInfo(JaltaLiaHybridActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onEvent", PushTextMessageEvent.class, ThreadMode.MAIN),
        }));
    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Returns null for any class not put in the index.
        return SUBSCRIBER_INDEX.get(subscriberClass);
    }
}
