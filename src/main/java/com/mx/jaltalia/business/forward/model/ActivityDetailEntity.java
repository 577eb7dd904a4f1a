package com.mx.jaltalia.business.forward.model;

import androidx.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** The activity shown on the share poster. Times are epoch milliseconds. */
@Keep
public class ActivityDetailEntity {
  public String activityId;
  public String activityName;
  public String warehouseAddr;
  public String bestDiscount;
  public long startTime;
  public long endTime;
  public int brandNum;
  public ArrayList<BrandItemEntity> brandList;
  private String warehouseImg;

  public String getWarehouseImg() {
    return warehouseImg;
  }

  /** Start and end day, e.g. "5.1-5.3", in the device zone. */
  public String getDate() {
    SimpleDateFormat formatter = new SimpleDateFormat("M.d", Locale.getDefault());
    return formatter.format(new Date(startTime)) + "-" + formatter.format(new Date(endTime));
  }
}
