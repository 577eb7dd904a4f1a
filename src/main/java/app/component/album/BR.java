/*
 * Integer ids for bindable variables. DataBinderMapperImpl maps 0 to "_all" and 1 to 3 to names,
 * but has no name entries for 4 to 7.
 */
package app.component.album;

public class BR {
  public static final int activity = 1;

  public static final int data = 2;

  public static final int itemClickListener = 3;

  public static final int _all = 0;

  public static final int bindingVariable4 = 4;

  public static final int bindingVariable5 = 5;

  public static final int bindingVariable6 = 6;

  public static final int bindingVariable7 = 7;
}
