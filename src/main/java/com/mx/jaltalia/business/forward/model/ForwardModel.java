/*
 * Wraps the ForwardService calls for activity details and share links as Observables. Each one
 * subscribes on the IO scheduler, passes the response through BaseModel's toDataObservable and
 * delivers on the main scheduler.
 */
package com.mx.jaltalia.business.forward.model;

import com.bridalix.android.library.kit.util.rxjava.MXSchedulers;
import com.mx.jaltalia.foundation.config.network.BaseModel;

import io.reactivex.Observable;

public class ForwardModel extends BaseModel {
  /**
   * Created once per model instance, through createService, when the field is initialised.
   */
  private final ForwardService service = createService(ForwardService.class);

  public Observable<ActivityDetailEntity> getActivityDetail(String activityId) {
    // subscribeOn puts the service call and the flatMap on the IO scheduler; observeOn moves only
    // the results and errors to the main scheduler.
    return service.getActivityDetail(activityId)
        .subscribeOn(MXSchedulers.getIoScheduler())
        .flatMap(this::toDataObservable)
        .observeOn(MXSchedulers.getMainScheduler());
  }

  public Observable<ShareLinkEntity> getShareLink(int type, String activityId) {
    return service.getShareLink(type, activityId)
        .subscribeOn(MXSchedulers.getIoScheduler())
        .flatMap(this::toDataObservable)
        .observeOn(MXSchedulers.getMainScheduler());
  }
}
