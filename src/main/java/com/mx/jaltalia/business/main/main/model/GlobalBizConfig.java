/*
 * Global operation config: optional banners plus a reward flag, false unless set.
 */
package com.mx.jaltalia.business.main.main.model;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.util.ArrayList;

@Keep
public class GlobalBizConfig {
  @Nullable
  public ArrayList<BannerEntity> bannerList;
  public boolean hasReward = false;
}
