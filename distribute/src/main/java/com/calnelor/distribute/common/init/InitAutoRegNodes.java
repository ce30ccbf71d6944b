/*
 * At startup, registers the host's local address as a push node, adding a node row only when no
 * row with that IP exists yet. It runs with order 3. If no local address can be found, it logs a
 * warning and skips registration.
 */
package com.calnelor.distribute.common.init;

import com.calnelor.distribute.core.util.LoggerUtil;
import com.calnelor.distribute.core.util.NetUtils;
import com.calnelor.distribute.service.repository.dao.DttNodesDao;
import com.calnelor.distribute.service.repository.model.DttNodesEntity;
import com.calnelor.distribute.service.repository.model.DttNodesExample;

import java.net.InetAddress;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * 项目启动后，自动注册所在服务器为推送节点
 *
 */
@Order(value = 3)
@Component
public class InitAutoRegNodes implements CommandLineRunner {

    @Autowired
    DttNodesDao dttNodesDao;

    @Override
    public void run(String... args) throws Exception {
        // 注册节点信息
        InetAddress inetAddress = NetUtils.getLocalAddress();

        if (inetAddress == null) {
            LoggerUtil.warn("InitAutoRegNodes 注册节点失败，无法获取IP");
        } else {
            String ip = inetAddress.getHostAddress();
            // getHostName may do a reverse name lookup; if that fails, it returns the address as
            // text.
            String hostName = inetAddress.getHostName();
            LoggerUtil.info("InitAutoRegNodes >> 节点注册：{} >> {}", ip, hostName);
            DttNodesExample sql = new DttNodesExample();
            sql.createCriteria().andIpEqualTo(ip);
            // Matches on IP only, so a host that restarts with the same address keeps its row, and
            // a new hostname is not recorded.
            DttNodesEntity record = dttNodesDao.selectOneByExample(sql);
            if (record == null) {
                record = new DttNodesEntity();
                record.setIp(ip);
                // Only the IP and this comment are set on the new row.
                record.setComment("Auto reg：" + hostName);
                dttNodesDao.insert(record);
            } else {
                LoggerUtil.info("InitAutoRegNodes >> 节点已被注册");
            }
        }


    }
}
