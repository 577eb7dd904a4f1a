/*
 * Gives EventBus a prebuilt lookup from subscriber class to its subscriber methods, so those
 * methods need not be found by scanning the class. The static block fills the table once through
 * putIndex, and getSubscriberInfo only reads it.
 */
package com.mx.jaltalia.business.main;

import com.mx.jaltalia.business.main.main.model.HomeHybridRefreshEvent;
import com.mx.jaltalia.business.main.main.view.HomeItemFragment;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MainEventBusIndex implements SubscriberInfoIndex {
  private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

  static {
    SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

    // HomeItemFragment receives HomeHybridRefreshEvent in onEvent on the main thread; true lets
    // its superclasses be checked for subscribers too.
    putIndex(new SimpleSubscriberInfo(HomeItemFragment.class, true, new SubscriberMethodInfo[] {
        new SubscriberMethodInfo("onEvent", HomeHybridRefreshEvent.class, ThreadMode.MAIN),
    }));

  }

  private static void putIndex(SubscriberInfo info) {
    // A second entry for the same class replaces the first.
    SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
  }

  @Override
  public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
    // Any class that was not put in the index gives null.
    SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
    if (info != null) {
      return info;
    } else {
      return null;
    }
  }
}
