/*
 * Count of items waiting for settlement.
 */
package com.mx.jaltalia.business.main.main.model;

import androidx.annotation.Keep;

@Keep
public class WaitCountEntity {
  public int waitCount;
}
