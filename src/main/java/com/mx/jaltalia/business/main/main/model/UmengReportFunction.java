/*
 * Pass-through mapper that calls Umeng.onProfileSignOff once per emitted item and returns the item
 * unchanged. In logout it runs only after a successful unwrap, so a failed request produces no
 * sign-off call.
 */
package com.mx.jaltalia.business.main.main.model;

import com.mx.jaltalia.foundation.third.Umeng;

import io.reactivex.functions.Function;

final class UmengReportFunction implements Function<Object, Object> {
  static final UmengReportFunction INSTANCE = new UmengReportFunction();

  private UmengReportFunction() {
  }

  @Override
  public Object apply(Object myUserInfoEntity) throws Exception {
    Umeng.onProfileSignOff();
    return myUserInfoEntity;
  }
}
