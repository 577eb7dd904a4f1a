/*
 * Main activity shown at the top of the home screen. The times are epoch milliseconds, with
 * signupExpiredTime defaulting to zero. getDate reads its pattern from string resource R.string.P2
 * through Ctx.getContext(), so that context must be available when it runs.
 */
package com.mx.jaltalia.business.main.main.model;

import androidx.annotation.Keep;

import com.bridalix.android.library.kit.util.ctx.Ctx;
import com.mx.jaltalia.business.main.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@Keep
public class HomeTopEntity {
  public String activityId;
  public String activityName;
  public String activityMainImg;
  public String warehouseAddr;
  public String geocodes;
  public boolean signupFlag;
  public int positionNo;

  //报名截止时间
  public long signupExpiredTime = 0;
  //活动开始时间
  public long startTime;
  //活动结束时间
  public long endTime;
  public String getDate() {
    // The pattern comes from resources, so the output format follows the current resource set
    // rather than a fixed string.
    SimpleDateFormat formatter = new SimpleDateFormat(Ctx.getContext().getString(R.string.P2), Locale.getDefault());
    return formatter.format(new Date(startTime))
        + "-"
        + formatter.format(new Date(endTime));
  }
}
