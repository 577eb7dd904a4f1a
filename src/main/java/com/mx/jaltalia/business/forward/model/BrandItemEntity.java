package com.mx.jaltalia.business.forward.model;

import androidx.annotation.Keep;

/** A brand of the shared activity, shown as a logo on the poster. */
@Keep
public class BrandItemEntity {
  public String brandId;
  public String brandName;
  public String brandLogo;
}
