/*
 * Refresh request for the home list, with an activity, a position and a type from
 * NotificationType.
 */
package com.mx.jaltalia.business.main.main.model;

import androidx.annotation.Keep;

@Keep
public class HomeHybridRefreshEntity {
  /**
   * Plain annotation holding constants 1 to 3; it does not check what is assigned to type.
   */
  public static @interface NotificationType {
    int TYPE_FIRST = 1;
    int TYPE_SECOND = 2;
    int TYPE_THIRD = 3;
  }
  @NotificationType
  public int type;
  public String activityId;
  public int positionNo;
}
