/*
 * Stateless RxJava mapper, shared through INSTANCE, that MainModel.getHomeActivities applies after
 * filtering activities by status.
 */
package com.mx.jaltalia.business.main.main.model;

import android.text.TextUtils;

import io.reactivex.functions.Function;

import java.util.ArrayList;

/**
 * Drops brands without a logo from each activity's brand list.
 */
final class BrandFilterFunction implements Function<ArrayList<HomeActivityEntity>, ArrayList<HomeActivityEntity>> {
  static final BrandFilterFunction INSTANCE = new BrandFilterFunction();

  private BrandFilterFunction() {
  }

  @Override
  public ArrayList<HomeActivityEntity> apply(ArrayList<HomeActivityEntity> activityEntities) throws Exception {
    // Changes the given entities in place and returns the same list object; an activity whose
    // brandList is null keeps null, and an empty input list is returned unchanged.
    for (HomeActivityEntity activityEntity : activityEntities) {
      if (activityEntity.brandList != null) {
        ArrayList<BrandItemEntity> brandItemEntities = new ArrayList<>();
        for (BrandItemEntity brandItemEntity : activityEntity.brandList) {
          // TextUtils.isEmpty treats null and "" alike; for logos "a", "" and null, only the brand
          // with "a" is kept.
          if (!TextUtils.isEmpty(brandItemEntity.brandLogo)) {
            brandItemEntities.add(brandItemEntity);
          }
        }
        // Building a new list and swapping it in avoids removing from brandList while the loop
        // still iterates over it.
        activityEntity.brandList = brandItemEntities;
      }
    }
    return activityEntities;
  }
}
