package com.mx.jaltalia.business.forward;

/** Binding variable ids of this package, in the app's order (0 _all, 1 activity, 2 count, 3 data, ..., 7 viewModel). */
public class BR {
  public static final int c = 2;

  public static final int d = 3;

  public static final int h = 7;
}
