/*
 * Activity card data for the home list, with status tests and date text for display. The status
 * tests split the status codes: 20 for trailer, 30 or 40 for signing up, 50 for ended. Any other
 * code matches none of them, and MainModel drops such activities. Time fields are epoch
 * milliseconds, formatted with the default locale and time zone.
 */
package com.mx.jaltalia.business.main.main.model;

import androidx.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@Keep
public class HomeActivityEntity {
  public String activityId;
  public String activityName;
  public String activityMainImg;
  public String warehouseNameShort;
  public String warehouseImg;
  public String warehouseAddrShort;
  public String actRewardTitle;
  public int signupNum;
  public String bestDiscount;
  public int brandNum;
  public ArrayList<BrandItemEntity> brandList;
  public int positionNo;
  public long startTime;
  public long endTime;
  public int status;
  public String statusName;
  public int lavePosition;
  public int commonTotalPosition;
  public int usedPosition;
  public boolean signupFlag;
  //报名时间
  public long signUpStartTime;

  public boolean signinFlag;
  public boolean signupReserveFlag;

  public boolean activityTrailer() {
    return status == 20;
  }

  public boolean activitySigningUp() {
    // Two codes map to signing up, so both 30 and 40 return true here.
    return (status == 30 || status == 40);
  }

  public boolean activityEnd() {
    return status == 50;
  }

  public String getDate() {
    // Each call builds its own formatter; for a start on March 5 and an end on March 12 the result
    // is "3.5-3.12".
    SimpleDateFormat formatter = new SimpleDateFormat("M.d", Locale.getDefault());
    return formatter.format(new Date(startTime))
        + "-"
        + formatter.format(new Date(endTime));
  }

  public String getTrailerDate() {
    // Uses signUpStartTime, not startTime, so a value of zero shows the epoch date instead of an
    // empty string.
    SimpleDateFormat formatter = new SimpleDateFormat("M.d HH:mm", Locale.getDefault());
    return formatter.format(new Date(signUpStartTime));
  }
}
