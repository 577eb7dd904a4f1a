package com.mx.jaltalia.business.forward;

/** Binding variable ids of this package, as forward's DataBinderMapperImpl table numbers them. */
public class BR {
  public static final int c = 6;

  public static final int d = 2;

  public static final int h = 4;
}
