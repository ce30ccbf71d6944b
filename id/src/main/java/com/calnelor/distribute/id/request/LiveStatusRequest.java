/*
 * Request body carrying only the id of the worker whose live status is being sent.
 */
package com.calnelor.distribute.id.request;

/**
 * 发送在线状态.
 */
public class LiveStatusRequest {

  private long workId;

  public long getWorkId() {
    return workId;
  }

  public void setWorkId(long workId) {
    this.workId = workId;
  }
}
