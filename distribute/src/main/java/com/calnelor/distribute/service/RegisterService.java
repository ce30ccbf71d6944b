/*
 * Creates, updates, lists and deletes callback registers in the database, and clears the Redis
 * register cache of every customer a change touches so that CacheGuardService reloads on its next
 * read.
 */
package com.calnelor.distribute.service;

import com.calnelor.distribute.common.BaseResponseBuilder;
import com.calnelor.distribute.core.util.JacksonUtils;
import com.calnelor.distribute.model.BaseResponse;
import com.calnelor.distribute.model.RegisterQuery;
import com.calnelor.distribute.model.Sign;
import com.calnelor.distribute.service.repository.dao.DttRegisterDao;
import com.calnelor.distribute.service.repository.daoext.DttRegisterDaoExt;
import com.calnelor.distribute.service.repository.model.DttRegisterWithBLOBs;

import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 回调注册: 保存 (无ID新增, 有ID修改), 查询, 删除
 */
@Service
public class RegisterService {

    @Autowired
    DttRegisterDao dttRegisterDao;

    @Autowired
    DttRegisterDaoExt dttRegisterDaoExt;

    @Autowired
    CacheGuardService cacheGuardService;

    public BaseResponse registerDistribution(Sign sign) {
        DttRegisterWithBLOBs entity = new DttRegisterWithBLOBs();
        BeanUtils.copyProperties(sign, entity);
        // Set by hand because Sign names the field systemOrigin, which copyProperties cannot match
        // to sysOrigin.
        entity.setSysOrigin(sign.getSystemOrigin());
        if (entity.getId() == null) {
            if (entity.getIsValid() == null) {
                // Defaults to 1 so the new row passes the is_valid = 1 filter used when registers
                // are cached.
                entity.setIsValid(NumberUtils.INTEGER_ONE);
            }
            dttRegisterDaoExt.insertAndGetId(entity);
        } else {
            // Reading the stored row first gives the old customer number, needed to clear that
            // customer's cache when the update moves the register or omits customerNo.
            DttRegisterWithBLOBs stored = dttRegisterDao.selectByPrimaryKey(entity.getId());
            if (stored == null || dttRegisterDao.updateByPrimaryKeySelective(entity) == 0) {
                return BaseResponseBuilder.builder().message("注册信息不存在").errResponse();
            }
            cacheGuardService.clearRegister(stored.getCustomerNo());
        }
        // After an update that sends only an id, customerNo is null here, so this clears the key
        // for "" while the line above covered the real customer.
        cacheGuardService.clearRegister(entity.getCustomerNo());
        return BaseResponseBuilder.builder().message("success").result(String.valueOf(entity.getId())).okResponse();
    }

    public BaseResponse queryDistribution(RegisterQuery query) {
        return BaseResponseBuilder.builder().message("success")
                .result(JacksonUtils.toJSON(dttRegisterDaoExt.selectByParams(query))).okResponse();
    }

    public BaseResponse deleteDistribution(Long id) {
        DttRegisterWithBLOBs entity = id == null ? null : dttRegisterDao.selectByPrimaryKey(id);
        // The row is read before deletion because its customer number cannot be read afterwards; a
        // null id and a missing row give the same error.
        if (entity == null || dttRegisterDao.deleteByPrimaryKey(id) == 0) {
            return BaseResponseBuilder.builder().message("注册信息不存在").errResponse();
        }
        cacheGuardService.clearRegister(entity.getCustomerNo());
        return BaseResponseBuilder.builder().message("success").okResponse();
    }
}
