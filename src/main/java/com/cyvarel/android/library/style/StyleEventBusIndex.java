/*
 * Holds a fixed EventBus subscriber index for three base screen classes. Each entry records one
 * onEvent method that takes BaseBindingActivity.BaseBindingEvent and is delivered on the main
 * thread. An EventBus built with this index can then read subscriber methods from the map instead
 * of finding them on the class. The map is filled once in the static initializer and is only read
 * afterwards.
 */
package com.cyvarel.android.library.style;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class StyleEventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The method name, event type and thread mode here must match the @Subscribe method of the
        // listed class; renaming onEvent or changing its parameter type leaves the entry stale.
        addSubscriberInfo(new SimpleSubscriberInfo(com.cyvarel.android.library.style.view.BaseBindingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.cyvarel.android.library.style.view.BaseBindingActivity.BaseBindingEvent.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.cyvarel.android.library.style.view.BaseBindingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.cyvarel.android.library.style.view.BaseBindingActivity.BaseBindingEvent.class, ThreadMode.MAIN),
        }));

        addSubscriberInfo(new SimpleSubscriberInfo(com.cyvarel.android.library.style.view.BaseBindingDialogFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", com.cyvarel.android.library.style.view.BaseBindingActivity.BaseBindingEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void addSubscriberInfo(SubscriberInfo info) {
        // Keyed by exact class, so adding a class twice keeps only the last info.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Only listed classes are found: a subclass of BaseBindingActivity gets null here.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
