/*
 * MyBatis mapper for push result rows, keyed by a Long id, with primary-key CRUD and criteria
 * selects through DttPushResultExample. The example select and the key update each have a plain
 * and a WithBLOBs form sharing DttPushResultEntity.
 */
package com.calnelor.distribute.service.repository.dao;

import com.calnelor.distribute.service.repository.model.DttPushResultEntity;
import com.calnelor.distribute.service.repository.model.DttPushResultExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DttPushResultDao extends BaseDao  {
    int deleteByPrimaryKey(Long id);

    int insert(DttPushResultEntity record);

    int insertSelective(DttPushResultEntity record);

    List<DttPushResultEntity> selectByExampleWithBLOBs(DttPushResultExample example);

    List<DttPushResultEntity> selectByExample(DttPushResultExample example);

    DttPushResultEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DttPushResultEntity record);

    int updateByPrimaryKeyWithBLOBs(DttPushResultEntity record);

    int updateByPrimaryKey(DttPushResultEntity record);

    DttPushResultEntity selectOneByExample(DttPushResultExample example);
}
