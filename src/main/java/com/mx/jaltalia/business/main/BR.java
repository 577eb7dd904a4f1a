package com.mx.jaltalia.business.main;

/**
 * Ids for data binding variables, where 0 (_all) stands for all of them. The one-letter names are the same ids
 * under their short names (a = _all, b = activity, d = data), as the committed bindings use both.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int count = 2;

  public static final int data = 3;

  public static final int itemClickListener = 4;

  public static final int itemData = 5;

  public static final int url = 6;

  public static final int viewModel = 7;

  public static final int a = 0;

  public static final int b = 1;

  public static final int d = 3;
}
