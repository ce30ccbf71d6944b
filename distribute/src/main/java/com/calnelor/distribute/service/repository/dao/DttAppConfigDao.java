/*
 * MyBatis mapper for the app config table, with primary-key CRUD and criteria queries built from
 * DttAppConfigExample; RegisterConfigServiceImpl reads config rows through the two example-based
 * selects.
 */
package com.calnelor.distribute.service.repository.dao;

import com.calnelor.distribute.service.repository.model.DttAppConfigEntity;
import com.calnelor.distribute.service.repository.model.DttAppConfigExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DttAppConfigDao extends BaseDao  {
    int deleteByPrimaryKey(Long id);

    int insert(DttAppConfigEntity record);

    int insertSelective(DttAppConfigEntity record);

    List<DttAppConfigEntity> selectByExample(DttAppConfigExample example);

    DttAppConfigEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DttAppConfigEntity record);

    int updateByPrimaryKey(DttAppConfigEntity record);

    /**
     * RegisterConfigServiceImpl checks this result for null to tell a missing row.
     */
    DttAppConfigEntity selectOneByExample(DttAppConfigExample example);
}
