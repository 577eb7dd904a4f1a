/*
 * Row model for the home list; the constructor used fixes itemType. The codes are 1 for a top
 * entity, 2 for an activity, 3 when the bottom row is shown, and 4 for the no-argument constructor
 * or a hidden bottom. The int constructor takes any HomeListItemType value directly. hasBanner and
 * allEmpty look at bannerList and topEntity only, so an activity row with no banners still reports
 * allEmpty as true.
 */
package com.mx.jaltalia.business.main.main.model;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridalix.android.library.kit.util.AkCollectionUtils;
import com.mx.jaltalia.business.main.main.view.homelist.HomeListItemType;

import java.util.ArrayList;

@Keep
public class HomeListItemEntity {
  @HomeListItemType
  public int itemType;
  @Nullable
  public HomeTopEntity topEntity;
  @Nullable
  public HomeActivityEntity activity;
  public boolean isShowBottom;
  @Nullable
  public ArrayList<BannerEntity> bannerList;

  public HomeListItemEntity(@HomeListItemType int itemType) {
    this.itemType = itemType;
  }

  /**
   * True only when there are no banners and the top entity is missing or has an empty activityId;
   * one banner or a set activityId makes it false.
   */
  public boolean allEmpty() {
    return AkCollectionUtils.isEmpty(bannerList)
        && (topEntity == null || TextUtils.isEmpty(topEntity.activityId));
  }

  @HomeListItemType
  public int getItemType() {
    return itemType;
  }

  public boolean hasBanner() {
    return !AkCollectionUtils.isEmpty(bannerList);
  }

  /**
   * Defaults to type 4, the same as new HomeListItemEntity(false).
   */
  public HomeListItemEntity() {
    this.itemType = 4;
  }

  public HomeListItemEntity(@NonNull HomeTopEntity topEntity) {
    this.topEntity = topEntity;
    this.itemType = 1;
  }

  public HomeListItemEntity(@NonNull HomeActivityEntity activity) {
    this.activity = activity;
    this.itemType = 2;
  }

  public HomeListItemEntity(boolean isShowBottom) {
    this.isShowBottom = isShowBottom;
    // true gives 3 and false gives 4, and the flag itself is stored as well.
    if (isShowBottom) {
      this.itemType = 3;
    } else {
      this.itemType = 4;
    }
  }
}
