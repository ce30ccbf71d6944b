/*
 * MyBatis mapper for other-app-usable rows, keyed by a Long id, with primary-key CRUD and criteria
 * selects through DttOtherAppUsableExample. The example select and the key update each come in a
 * plain and a WithBLOBs form, both typed as DttOtherAppUsableEntity.
 */
package com.calnelor.distribute.service.repository.dao;

import com.calnelor.distribute.service.repository.model.DttOtherAppUsableEntity;
import com.calnelor.distribute.service.repository.model.DttOtherAppUsableExample;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DttOtherAppUsableDao extends BaseDao  {
    int deleteByPrimaryKey(Long id);

    int insert(DttOtherAppUsableEntity record);

    int insertSelective(DttOtherAppUsableEntity record);

    List<DttOtherAppUsableEntity> selectByExampleWithBLOBs(DttOtherAppUsableExample example);

    List<DttOtherAppUsableEntity> selectByExample(DttOtherAppUsableExample example);

    DttOtherAppUsableEntity selectByPrimaryKey(Long id);

    int updateByPrimaryKeySelective(DttOtherAppUsableEntity record);

    int updateByPrimaryKeyWithBLOBs(DttOtherAppUsableEntity record);

    int updateByPrimaryKey(DttOtherAppUsableEntity record);

    DttOtherAppUsableEntity selectOneByExample(DttOtherAppUsableExample example);
}
