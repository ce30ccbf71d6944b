/*
 * Extension mapper for register rows: insertAndGetId inserts one DttRegisterWithBLOBs and returns
 * an int, and selectByParams lists rows matching a RegisterQuery.
 */
package com.calnelor.distribute.service.repository.daoext;

import com.calnelor.distribute.model.RegisterQuery;
import com.calnelor.distribute.service.repository.model.DttRegisterWithBLOBs;
import com.calnelor.xplatdata.base.BaseDao;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface DttRegisterDaoExt extends BaseDao  {

    int insertAndGetId(DttRegisterWithBLOBs entity);

    List<DttRegisterWithBLOBs> selectByParams(RegisterQuery query);

}
