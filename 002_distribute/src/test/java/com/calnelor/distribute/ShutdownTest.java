package com.calnelor.distribute;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnelor.distribute.common.BaseResponseBuilder;
import com.calnelor.distribute.common.bean.DbPushResultMsg;
import com.calnelor.distribute.service.CacheGuardService;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.web.servlet.context.ServletWebServerApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.test.annotation.DirtiesContext;

@DirtiesContext
class ShutdownTest extends DistributeTestBase {

    @Autowired
    CacheGuardService cacheGuardService;

    @Autowired
    ServletWebServerApplicationContext context;

    @Test
    void stoppingTheServiceWritesWhatTheBatchQueuesStillHold() {
        String msgId = unique("stop-");
        for (int i = 0; i < 1000; i++) {
            DbPushResultMsg msg = new DbPushResultMsg(BaseResponseBuilder.builder().response());
            msg.setMsgId(msgId);
            cacheGuardService.dbSaveResults().push(msg);
        }

        context.getWebServer().stop();

        JdbcTemplate db = new JdbcTemplate(new DriverManagerDataSource(DB_URL, "root", ""));
        assertEquals(1000, db.queryForObject("select count(*) from dtt_push_result where msg_id = ?", Integer.class, msgId));
    }
}
