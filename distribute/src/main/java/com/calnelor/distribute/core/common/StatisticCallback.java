/*
 * Contract for a named statistic whose text is produced on demand.
 */
package com.calnelor.distribute.core.common;

/**
 * 统计回调
 */
public interface StatisticCallback {

    String callBack();

    String getStatisticName();
}
