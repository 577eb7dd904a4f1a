/*
 * Signup submit state for an activity, with its flag, deadline and id.
 */
package com.mx.jaltalia.business.main.main.model;

import androidx.annotation.Keep;

@Keep
public class SignUpSubmitEntity {
  public boolean signupSubmitFlag;
  // 报名截止时间
  public long signupExpiredTime;
  //活动 id
  public String activityId;
}
