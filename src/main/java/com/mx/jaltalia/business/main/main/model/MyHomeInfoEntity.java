/*
 * Combined home info: the optional main activity, the number waiting for settlement and the
 * optional signup submit state.
 */
package com.mx.jaltalia.business.main.main.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public class MyHomeInfoEntity {
  @Nullable
  public HomeTopEntity activityMain;
  public int waitSettleNum;
  @Nullable
  public SignUpSubmitEntity activitySignupSubmit;
}
