/*
 * MyBatis mapper for customer relation rows, keyed by a Long id, with insert, update and delete by
 * primary key plus list and single-row selects filtered by a DttCustomerRelationExample.
 */
package com.calnelor.distribute.service.repository.dao;

import com.calnelor.distribute.service.repository.model.DttCustomerRelationEntity;
import com.calnelor.distribute.service.repository.model.DttCustomerRelationExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DttCustomerRelationDao extends BaseDao  {
    /**
     * Like the insert and update methods, this returns an int row count from MyBatis.
     */
    int deleteByPrimaryKey(Long id);

    int insert(DttCustomerRelationEntity record);

    int insertSelective(DttCustomerRelationEntity record);

    List<DttCustomerRelationEntity> selectByExample(DttCustomerRelationExample example);

    DttCustomerRelationEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DttCustomerRelationEntity record);

    int updateByPrimaryKey(DttCustomerRelationEntity record);

    DttCustomerRelationEntity selectOneByExample(DttCustomerRelationExample example);
}
