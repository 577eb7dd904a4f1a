/*
 * Home-screen data access built on BaseModel and a MainService created by createService. Most
 * calls send their request on the io scheduler, unwrap the BaseEntity with toDataObservable and
 * deliver on the Android main thread. Some calls add a mapping step in between. Nothing runs until
 * the returned Observable is subscribed, and each subscription sends its own request.
 */
package com.mx.jaltalia.business.main.main.model;

import androidx.collection.ArrayMap;

import com.bridalix.android.library.kit.util.rxjava.MXSchedulers;
import com.mx.jaltalia.business.main.scan.view.ScanCodeEntity;
import com.mx.jaltalia.foundation.config.network.BaseModel;
import com.mx.jaltalia.foundation.config.network.BasePageListEntity;
import com.mx.jaltalia.protocol.usermanager.MyUserInfoEntity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class MainModel extends BaseModel {
  /**
   * Sent as pageSize on every getHomeActivities request.
   */
  public static final int PAGE_SIZE = 10;

  private final MainService service;

  public MainModel() {
    service = createService(MainService.class);
  }

  /**
   * Uses observeOn instead of subscribeOn, so only the steps after the service emits move to the
   * io scheduler; unwrapping and the sign-off report run there before the switch to the main
   * thread.
   */
  public Observable<Object> logout() {
    return service.logout()
        .observeOn(MXSchedulers.getIoScheduler())
        .flatMap(this::toDataObservable)
        .map(UmengReportFunction.INSTANCE)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<MyUserInfoEntity> getUserInfo() {
    // Sends a null userId; SaveUserInfoFunction stores the result in UserManager on the io thread
    // before subscribers receive it.
    return service.getUserInfo(null)
        .subscribeOn(Schedulers.io())
        .flatMap(this::toDataObservable)
        .map(SaveUserInfoFunction.INSTANCE)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<Integer> getAuthStatus() {
    return service.queryAuth()
        .subscribeOn(Schedulers.io())
        .flatMap(this::toDataObservable)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<GlobalBizConfig> getGlobalConfig() {
    return service.getGlobalConfig()
        .subscribeOn(Schedulers.io())
        .flatMap(this::toDataObservable)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<MyHomeInfoEntity> getMyHomeInfo() {
    return service.getMainActivitiesInfo()
        .subscribeOn(Schedulers.io())
        .flatMap(this::toDataObservable)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<ArrayList<HomeActivityEntity>> getHomeActivities(int pageIndex) {
    // Steps run in order: unwrap, take the page list, filter by status, then filter brands, so
    // brand filtering only touches activities that were kept.
    return service.listPageActivities(pageIndex, PAGE_SIZE)
        .subscribeOn(Schedulers.io())
        .flatMap(this::toDataObservable)
        .map(BasePageListEntity::getList)
        .map(activityEntities -> {
          // keep only trailer, signing-up and ended activities
          ArrayList<HomeActivityEntity> result = new ArrayList<>();
          // Status 20, 30, 40 or 50 passes; an activity with status 10 is dropped, so a page can
          // hold fewer than PAGE_SIZE items.
          for (HomeActivityEntity activityEntity : activityEntities) {
            if (activityEntity.activityTrailer() || activityEntity.activitySigningUp()
                || activityEntity.activityEnd()) {
              result.add(activityEntity);
            }
          }
          return result;
        })
        .map(BrandFilterFunction.INSTANCE)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<ScanCodeEntity> getScanCodeInfo(String code) {
    return service.getScanCodeInfo(code)
        .subscribeOn(Schedulers.io())
        .flatMap(this::toDataObservable)
        .observeOn(AndroidSchedulers.mainThread());
  }

  public Observable<String> reserveSignUp(String activityId) {
    // Request body is a map with the single key activityId; toMessageObservable yields a String
    // instead of a data object.
    ArrayMap<String, Object> params = new ArrayMap<>();
    params.put("activityId", activityId);
    return service.signUpReserve(params)
        .subscribeOn(Schedulers.io())
        .flatMap(this::toMessageObservable)
        .observeOn(AndroidSchedulers.mainThread());
  }
}
