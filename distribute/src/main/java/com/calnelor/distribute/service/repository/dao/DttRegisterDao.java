/*
 * MyBatis mapper for register rows, keyed by a Long id, with primary-key CRUD and criteria selects
 * through DttRegisterExample.
 */
package com.calnelor.distribute.service.repository.dao;

import com.calnelor.distribute.service.repository.model.DttRegisterEntity;
import com.calnelor.distribute.service.repository.model.DttRegisterExample;
import com.calnelor.distribute.service.repository.model.DttRegisterWithBLOBs;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DttRegisterDao extends BaseDao  {
    int deleteByPrimaryKey(Long id);

    /**
     * Inserts, key lookups, single-row selects and most updates use DttRegisterWithBLOBs, while
     * selectByExample and updateByPrimaryKey use the narrower DttRegisterEntity, so pick the
     * method whose type matches the object in hand.
     */
    int insert(DttRegisterWithBLOBs record);

    int insertSelective(DttRegisterWithBLOBs record);

    List<DttRegisterWithBLOBs> selectByExampleWithBLOBs(DttRegisterExample example);

    List<DttRegisterEntity> selectByExample(DttRegisterExample example);

    DttRegisterWithBLOBs selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DttRegisterWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(DttRegisterWithBLOBs record);

    int updateByPrimaryKey(DttRegisterEntity record);

    DttRegisterWithBLOBs selectOneByExample(DttRegisterExample example);
}
