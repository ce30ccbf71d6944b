/*
 * Reads configuration values for a cid from the app config table through DttAppConfigDao,
 * filtering rows by pid, prefix code and code. getValue looks up one value under a given prefix
 * (REGISTER for the two-argument form) and copies it into Redis with the expiry from AppParams.
 * getNode and getNodes read NODE-prefixed rows straight from the table and never touch Redis.
 */
package com.calnelor.distribute.service.major;

import com.calnelor.distribute.common.init.AppParams;
import com.calnelor.distribute.core.common.AppPrefixEnum;
import com.calnelor.distribute.service.repository.dao.DttAppConfigDao;
import com.calnelor.distribute.service.repository.model.DttAppConfigEntity;
import com.calnelor.distribute.service.repository.model.DttAppConfigExample;
import com.calnelor.phoenix.cache.util.RedisUtil;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RegisterConfigServiceImpl implements RegisterConfigService {

    @Autowired
    DttAppConfigDao dttAppConfigDao;

    @Autowired
    RedisUtil redisUtil;

    @Autowired
    AppParams appParams;

    @Override
    public String getValue(Long cid , String code) {
        return getValue(cid, AppPrefixEnum.REGISTER.toString(), code);
    }

    @Override
    public String getValue(Long cid ,String prefixCode, String code){
        DttAppConfigExample sql = new DttAppConfigExample();
        // The cid argument is matched against the pid column, so callers pass the owning cid here.
        sql.createCriteria()
                .andPidEqualTo(cid)
                .andPrefixCodeEqualTo(prefixCode)
                .andCodeEqualTo(code);

        DttAppConfigEntity entity = dttAppConfigDao.selectOneByExample(sql);
        // A missing row yields the four-letter string "null", which is non-empty, so it is cached
        // and returned like a real value; a row holding an empty value is returned but not cached.
        String sret =  entity== null ? "null" : entity.getValue();

        // Only an empty stored value skips the cache write; the key names the prefix, code and cid,
        // so the REGISTER prefix writes dtt:config:register:ext:<code>:<cid>.
        if(StringUtils.isNotEmpty(sret)){
            // Locale.ROOT keeps the lowercased prefix the same whatever the JVM default locale is.
            redisUtil.expire("dtt:config:" + prefixCode.toLowerCase(Locale.ROOT) + ":ext:" + code + ":" + cid, sret, appParams.redisDbExpire());
        }

        return sret;
    }

    @Override
    public String getNode(Long cid ,String code){
        DttAppConfigExample sql = new DttAppConfigExample();
        sql.createCriteria()
                .andPidEqualTo(cid)
                .andPrefixCodeEqualTo(AppPrefixEnum.NODE.toString())
                .andCodeEqualTo(code);

        DttAppConfigEntity entity = dttAppConfigDao.selectOneByExample(sql);
        // Unlike getValue, a missing NODE row gives an empty string and nothing is cached.
        return entity== null ? "" : entity.getValue();
    }

    @Override
    public List<String>  getNodes(Long cid){
        DttAppConfigExample sql = new DttAppConfigExample();
        sql.createCriteria()
                .andPidEqualTo(cid)
                .andPrefixCodeEqualTo(AppPrefixEnum.NODE.toString());

        List<DttAppConfigEntity> datas = dttAppConfigDao.selectByExample(sql);
        // No rows gives an empty list, and values keep the order the query returned them in.
        return datas.stream().map(t->{return t.getValue();}).collect(Collectors.toList());
    }

}
