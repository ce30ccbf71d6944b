/*
 * Holds five in-memory queues handed out through accessors, and puts Redis in front of three
 * lookups: a customer's valid registers, a per-cid platform error flag, and a cid's security type.
 * Registers are read cache-first: a Redis hit returns the cached JSON array, and a miss queries
 * the database and writes the result back. RegisterService clears the entry whenever a register
 * changes, so the next read reloads the new rows.
 */
package com.calnelor.distribute.service;

import com.calnelor.distribute.common.bean.DbEventSaveMsg;
import com.calnelor.distribute.common.bean.DbPushResultMsg;
import com.calnelor.distribute.common.bean.RedisPushMsg;
import com.calnelor.distribute.common.init.AppParams;
import com.calnelor.distribute.core.util.JacksonUtils;
import com.calnelor.distribute.service.major.RegisterConfigService;
import com.calnelor.distribute.service.repository.dao.DttRegisterDao;
import com.calnelor.distribute.service.repository.model.DttRegisterExample;
import com.calnelor.distribute.service.repository.model.DttRegisterWithBLOBs;
import com.calnelor.phoenix.cache.util.RedisUtil;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 内存队列与 Redis 缓存
 */
@Service
public class CacheGuardService {

    private static final String REGISTER_KEY = "dtt:register:";
    private static final String ERROR_PLATFORM_KEY = "dtt:error:platform:";

    @Autowired
    RedisUtil redisUtil;

    @Autowired
    DttRegisterDao dttRegisterDao;

    @Autowired
    RegisterConfigService registerConfigService;

    @Autowired
    AppParams appParams;

    /**
     * A LinkedBlockingDeque created without a capacity is bounded only by Integer.MAX_VALUE, so a
     * producer is in practice never blocked by a full queue.
     */
    private final BlockingDeque<DbEventSaveMsg> dbEventSaveMsgs = new LinkedBlockingDeque<>();
    private final BlockingDeque<RedisPushMsg> dbSaveMsgs = new LinkedBlockingDeque<>();
    private final BlockingDeque<DbPushResultMsg> dbSaveResults = new LinkedBlockingDeque<>();
    private final BlockingDeque<RedisPushMsg> fastRedisPushMsgs = new LinkedBlockingDeque<>();
    private final BlockingDeque<RedisPushMsg> slowRedisPushMsgs = new LinkedBlockingDeque<>();

    /** 待保存事件 */
    public BlockingDeque<DbEventSaveMsg> dbEventSaveMsgs() {
        return dbEventSaveMsgs;
    }

    /** 待保存推送消息 */
    public BlockingDeque<RedisPushMsg> dbSaveMsgs() {
        return dbSaveMsgs;
    }

    /** 待保存推送结果 */
    public BlockingDeque<DbPushResultMsg> dbSaveResults() {
        return dbSaveResults;
    }

    /** 待写入快速重推列表 */
    public BlockingDeque<RedisPushMsg> fastRedisPushMsgs() {
        return fastRedisPushMsgs;
    }

    /** 待写入慢速重推列表 */
    public BlockingDeque<RedisPushMsg> slowRedisPushMsgs() {
        return slowRedisPushMsgs;
    }

    /**
     * 客户的有效注册信息, 缓存 redisExpire 秒
     */
    public List<DttRegisterWithBLOBs> cacheRegister(String customerNo) {
        // Trimming here and in the query below lets " C1 " and "C1" share one key, and turns a
        // null customer into "" so addCriterion does not reject it.
        String key = registerKey(customerNo);
        DttRegisterWithBLOBs[] cached = JacksonUtils.json2Object(redisUtil.get(key), DttRegisterWithBLOBs[].class);
        // An empty list cached as "[]" also counts as a hit, so a customer with no registers is
        // not queried again until the entry is gone. Hits come back as a fixed-size Arrays.asList
        // view.
        if (cached != null) {
            return Arrays.asList(cached);
        }
        DttRegisterExample sql = new DttRegisterExample();
        // Only rows with is_valid = 1 are cached, which is why new registers default to 1.
        sql.createCriteria().andCustomerNoEqualTo(StringUtils.trimToEmpty(customerNo)).andIsValidEqualTo(NumberUtils.INTEGER_ONE);
        List<DttRegisterWithBLOBs> registers = dttRegisterDao.selectByExampleWithBLOBs(sql);
        redisUtil.expire(key, JacksonUtils.toJSON(registers), appParams.redisExpire());
        return registers;
    }

    public void clearRegister(String customerNo) {
        redisUtil.del(registerKey(customerNo));
    }

    private static String registerKey(String customerNo) {
        return REGISTER_KEY + StringUtils.trimToEmpty(customerNo);
    }

    /**
     * 平台是否已标记为不可用
     */
    public Boolean errorPlatform(Long cid, String platformNo) {
        // Any stored value counts as the flag; the key joins cid and platformNo, and a null
        // platformNo becomes the text "null".
        return redisUtil.get(errorPlatformKey(cid, platformNo)) != null;
    }

    public void putErrorPlatform(Long cid, String platformNo) {
        redisUtil.set(errorPlatformKey(cid, platformNo), "1");
    }

    public void rmErrorPlatform(Long cid, String platformNo) {
        redisUtil.del(errorPlatformKey(cid, platformNo));
    }

    private static String errorPlatformKey(Long cid, String platformNo) {
        return ERROR_PLATFORM_KEY + cid + ":" + platformNo;
    }

    /**
     * 注册的加密类型, 未配置时为 base
     */
    public String getXSecurityType(Long cid) {
        String value = registerConfigService.getValue(cid, RegisterConfigService.X_Security_Type);
        // The literal text "null" is treated as an unset value.
        return StringUtils.isEmpty(value) || "null".equals(value) ? "base" : value;
    }
}
