/*
 * MyBatis mapper for event-get record rows, with primary-key CRUD and criteria selects through
 * DttEventGetRecordExample. Each select and the primary-key update come in a plain form and a
 * WithBLOBs form; both forms use the same entity type.
 */
package com.calnelor.distribute.service.repository.dao;

import com.calnelor.distribute.service.repository.model.DttEventGetRecordEntity;
import com.calnelor.distribute.service.repository.model.DttEventGetRecordExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DttEventGetRecordDao extends BaseDao  {
    /**
     * The primary key here is reqNo rather than an id, so deletes and key lookups take the request
     * number.
     */
    int deleteByPrimaryKey(Long reqNo);

    int insert(DttEventGetRecordEntity record);

    int insertSelective(DttEventGetRecordEntity record);

    List<DttEventGetRecordEntity> selectByExampleWithBLOBs(DttEventGetRecordExample example);

    List<DttEventGetRecordEntity> selectByExample(DttEventGetRecordExample example);

    DttEventGetRecordEntity selectByPrimaryKey(Long reqNo);

    int updateByPrimaryKeySelective(DttEventGetRecordEntity record);

    int updateByPrimaryKeyWithBLOBs(DttEventGetRecordEntity record);

    int updateByPrimaryKey(DttEventGetRecordEntity record);

    DttEventGetRecordEntity selectOneByExample(DttEventGetRecordExample example);
}
