package com.mx.jaltalia.business.user;

/** Binding variable ids of this package (ObservableField.set notifies with 0, which is _all). */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;
}
