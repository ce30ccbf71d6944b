/*
 * MyBatis mapper for node rows, keyed by a Long id, with insert, update and delete by primary key
 * plus list and single-row selects built from a DttNodesExample; it has no WithBLOBs methods.
 */
package com.calnelor.distribute.service.repository.dao;

import com.calnelor.distribute.service.repository.model.DttNodesEntity;
import com.calnelor.distribute.service.repository.model.DttNodesExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DttNodesDao extends BaseDao  {
    int deleteByPrimaryKey(Long id);

    int insert(DttNodesEntity record);

    int insertSelective(DttNodesEntity record);

    List<DttNodesEntity> selectByExample(DttNodesExample example);

    DttNodesEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DttNodesEntity record);

    int updateByPrimaryKey(DttNodesEntity record);

    DttNodesEntity selectOneByExample(DttNodesExample example);
}
