/*
 * Brand entry in an activity's brand list; BrandFilterFunction checks brandLogo.
 */
package com.mx.jaltalia.business.main.main.model;

import androidx.annotation.Keep;

@Keep
public class BrandItemEntity {
  public String brandName;
  public String brandLogo;
  public String brandId;
  public String categoryNames;
  public String settlePrice;  // 招商价
}
