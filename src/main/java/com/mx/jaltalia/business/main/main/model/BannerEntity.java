/*
 * Banner item: a resource id, a poster image and a link.
 */
package com.mx.jaltalia.business.main.main.model;

import androidx.annotation.Keep;

@Keep
public class BannerEntity {
  public String resourceId;
  public String poster;
  public String link;
}
