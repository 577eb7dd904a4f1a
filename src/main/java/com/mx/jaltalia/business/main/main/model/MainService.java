/*
 * Retrofit interface for home-screen endpoints; each method returns an Observable of a BaseEntity
 * wrapper around the payload type. Paths are absolute, so they resolve from the host of the base
 * URL given to createService. Query parameters go in the URL, and the signup reservation sends a
 * JSON-style body through the configured converter.
 */
package com.mx.jaltalia.business.main.main.model;

import androidx.collection.ArrayMap;

import com.mx.jaltalia.business.main.scan.view.ScanCodeEntity;
import com.mx.jaltalia.foundation.config.network.BaseEntity;
import com.mx.jaltalia.foundation.config.network.BasePageListEntity;
import com.mx.jaltalia.protocol.usermanager.MyUserInfoEntity;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MainService {
  @GET("/api/user/v1/logout")
  Observable<BaseEntity<Object>> logout();

  @GET("/api/influencer/activity/v1/query-main-activities")
  Observable<BaseEntity<HomeTopEntity>> queryMainActivities();

  /**
   * pageIndex and pageSize go into the query string; MainModel passes PAGE_SIZE as the size.
   */
  @GET("/api/influencer/activity/v1/list-page-activities")
  Observable<BaseEntity<BasePageListEntity<HomeActivityEntity>>> listPageActivities(
      @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

  @GET("/api/influencer/activity/v1/main-activities-info")
  Observable<BaseEntity<MyHomeInfoEntity>> getMainActivitiesInfo();

  @GET("/api/influencer/compere/auth/query/auth")
  Observable<BaseEntity<Integer>> queryAuth();

  @GET("/api/settle/me/settle/wait/count")
  Observable<BaseEntity<WaitCountEntity>> getWaitSettleCount();

  @GET("/api/user/v1/get/user/info")
  Observable<BaseEntity<MyUserInfoEntity>> getUserInfo(@Query("userId") String userId);

  @GET("/api/operation/v1/global/config/query")
  Observable<BaseEntity<GlobalBizConfig>> getGlobalConfig();

  @GET("/api/influencer/scancode/code")
  Observable<BaseEntity<ScanCodeEntity>> getScanCodeInfo(@Query("code") String code);

  /**
   * The only POST; the ArrayMap is turned into the request body by the converter.
   */
  @POST("/api/influencer/activity/v1/signup-reserve")
  Observable<BaseEntity<Object>> signUpReserve(@Body ArrayMap<String, Object> params);

  @GET("/api/influencer/activity/v1/query-signup-is-submit")
  Observable<BaseEntity<SignUpSubmitEntity>> querySignUpSubmit();

}
