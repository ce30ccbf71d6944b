/*
 * Extension mapper adding one batchInsert that writes a list of push result entities and returns
 * an int count.
 */
package com.calnelor.distribute.service.repository.daoext;

import com.calnelor.distribute.service.repository.model.DttPushResultEntity;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DttPushResultDaoExt extends BaseDao  {
    int batchInsert(List<DttPushResultEntity> recordEntity);
}
