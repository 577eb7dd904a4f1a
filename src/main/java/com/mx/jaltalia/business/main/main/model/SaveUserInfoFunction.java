/*
 * Pass-through mapper that saves each MyUserInfoEntity into the UserManager singleton and returns
 * the same object unchanged. Inside getUserInfo it runs before the main-thread switch, so the
 * stored info is already updated when subscribers receive it.
 */
package com.mx.jaltalia.business.main.main.model;

import com.mx.jaltalia.foundation.protocol.usermanager.UserManager;
import com.mx.jaltalia.protocol.usermanager.MyUserInfoEntity;

import io.reactivex.functions.Function;

final class SaveUserInfoFunction implements Function<MyUserInfoEntity, MyUserInfoEntity> {
  static final SaveUserInfoFunction INSTANCE = new SaveUserInfoFunction();

  private SaveUserInfoFunction() {
  }

  @Override
  public MyUserInfoEntity apply(MyUserInfoEntity myUserInfoEntity) throws Exception {
    UserManager.getInstance().saveMyUserInfo(myUserInfoEntity);
    return myUserInfoEntity;
  }
}
