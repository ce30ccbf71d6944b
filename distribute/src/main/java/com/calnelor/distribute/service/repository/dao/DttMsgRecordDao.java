/*
 * MyBatis mapper for message record rows, keyed by a Long id, with primary-key CRUD and criteria
 * selects through DttMsgRecordExample. Selects and the key update each have a plain and a
 * WithBLOBs form sharing DttMsgRecordEntity.
 */
package com.calnelor.distribute.service.repository.dao;

import com.calnelor.distribute.service.repository.model.DttMsgRecordEntity;
import com.calnelor.distribute.service.repository.model.DttMsgRecordExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DttMsgRecordDao extends BaseDao  {
    int deleteByPrimaryKey(Long id);

    int insert(DttMsgRecordEntity record);

    int insertSelective(DttMsgRecordEntity record);

    List<DttMsgRecordEntity> selectByExampleWithBLOBs(DttMsgRecordExample example);

    List<DttMsgRecordEntity> selectByExample(DttMsgRecordExample example);

    DttMsgRecordEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DttMsgRecordEntity record);

    int updateByPrimaryKeyWithBLOBs(DttMsgRecordEntity record);

    int updateByPrimaryKey(DttMsgRecordEntity record);

    /**
     * Returns a single entity for the criteria, or null where no row matches.
     */
    DttMsgRecordEntity selectOneByExample(DttMsgRecordExample example);
}
