/*
 * Declares the two Retrofit GET calls of the share feature. Each is answered as an RxJava
 * Observable of the app's BaseEntity wrapper: one fetches an activity's details by activityId, the
 * other the share link by type.
 */
package com.mx.jaltalia.business.forward.model;

import com.mx.jaltalia.foundation.config.network.BaseEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ForwardService {
  @GET("/api/influencer/activity/v1/activity-detail")
  Observable<BaseEntity<ActivityDetailEntity>> getActivityDetail(@Query("activityId") String activityId);

  /** type 1: invite a host (the signed-in user's link), type 2: an activity. */
  @GET("/api/operation/v1/share/link")
  Observable<BaseEntity<ShareLinkEntity>> getShareLink(@Query("type") int type, @Query("activityId") String activityId);
}
