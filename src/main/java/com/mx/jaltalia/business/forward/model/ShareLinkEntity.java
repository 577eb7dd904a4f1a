package com.mx.jaltalia.business.forward.model;

import androidx.annotation.Keep;

/** What is shared: the link (also drawn as a QR code), its text and the invite card's background image. */
@Keep
public class ShareLinkEntity {
  public String forwardLink;
  public String forwardText;
  public String forwardBackground;
}
