/*
 * Wraps a HomeHybridRefreshEntity so it can be passed along as a single event object.
 */
package com.mx.jaltalia.business.main.main.model;

public class HomeHybridRefreshEvent {
  public HomeHybridRefreshEntity refreshEntity;

  public HomeHybridRefreshEvent(HomeHybridRefreshEntity refreshEntity) {
    this.refreshEntity = refreshEntity;
  }
}
