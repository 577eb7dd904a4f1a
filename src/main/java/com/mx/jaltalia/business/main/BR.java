package com.mx.jaltalia.business.main;

/**
 * Ids for data binding variables, as DataBinderMapperImpl's table numbers them; 0 (_all) stands for all of them.
 * The committed bindings use both the long and the one-letter names.
 */
public class BR {
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int data = 2;

  public static final int itemClickListener = 3;

  public static final int viewModel = 4;

  public static final int url = 5;

  public static final int itemData = 6;

  public static final int count = 7;

  public static final int a = 0;

  public static final int b = 1;

  public static final int d = 2;
}
