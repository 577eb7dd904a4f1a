/*
 * Server reply for a scanned code: a link to open or, failing that, a tip to show.
 */
package com.mx.jaltalia.business.main.scan.view;

import androidx.annotation.Keep;

@Keep
public class ScanCodeEntity {
    public String redirectLink;
    public String tips;
}
