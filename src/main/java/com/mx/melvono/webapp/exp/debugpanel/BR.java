/*
 * Ids of the bindable properties, with 0 standing for all of them.
 */
package com.mx.melvono.webapp.exp.debugpanel;

public class BR {
  public static final int _all = 0;

  public static final int url = 1;
}
