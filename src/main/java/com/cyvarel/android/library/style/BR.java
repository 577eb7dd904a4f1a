package com.cyvarel.android.library.style;

/**
 * Binding variable ids of this module, the same as DataBinderMapperImpl's BR names.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
