package com.calnelor.distribute.service.major;

import java.io.Serializable;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

/**
 *
 * 错误应用
 *
 * <pre>
 * 类级别：用于存储当前应用错误现象
 *
 * 使用注意：参数变化必须同步: {@link AppUsable#AppUsable(AppUsable)}
 *
 * </pre>
 */
class AppUsable implements Serializable{
    private static final long serialVersionUID = 9262415511324049L;
    /**
     * cid
     */
    long cid = NumberUtils.LONG_ZERO;
    /**
     * 错误时间
     */
    Date errTime = new Date();
    
    /**
     * 系统来源
     */
    String platformNo;
    
    /**
     * 错误累计次数
     */
    AtomicInteger count = new AtomicInteger(NumberUtils.INTEGER_ZERO);
    /**
     * 错误信息
     */
    String eMsg; 
    
    
    /**
     * Error time defaults to construction time and count starts at zero; the first inc() then
     * stamps errTime again.
     */
    public AppUsable(long cid, String eMsg, String platformNo){
        this.cid = cid;
        this.eMsg = eMsg;
        this.platformNo = platformNo;
    }
    
    /**
     * 复制
     * @param appUsable
     */
    public AppUsable(AppUsable appUsable){
        this.cid = appUsable.cid;
        this.errTime = appUsable.errTime;
        this.platformNo = appUsable.platformNo;
        this.count = new AtomicInteger(appUsable.count.get());
        this.eMsg = appUsable.eMsg;
    }

    /**
     * @return the platformNo
     */
    public String getPlatformNo() {
        return platformNo;
    }

    public void setPlatformNo(String platformNo) {
        this.platformNo = platformNo;
    }

    /**
     * @return the cid
     */
    public long getCid() {
        return cid;
    }

    /**
     * @return the errTime
     */
    public Date getErrTime() {
        return errTime;
    }

    /**
     * @return the count
     */
    public AtomicInteger getCount() {
        return count;
    }

    /**
     * @param cid the cid to set
     */
    public void setCid(long cid) {
        this.cid = cid;
    }

    /**
     * @param errTime the errTime to set
     */
    public void setErrTime(Date errTime) {
        this.errTime = errTime;
    }

    /**
     * @param count the count to set
     */
    public void setCount(AtomicInteger count) {
        this.count = count;
    }

    /**
     * @return the eMsg
     */
    public String geteMsg() {
        return eMsg;
    }

    /**
     * @param eMsg the eMsg to set
     */
    public void seteMsg(String eMsg) {
        this.eMsg = eMsg;
    }

    /**
     * 加1
     */
    public void inc(){
        // Only the first error after a reset starts the time window, so errTime marks when the
        // current run of errors began, not the latest error.
        if(count.get() == NumberUtils.INTEGER_ZERO)
            errTime = new Date();
        count.incrementAndGet();
    }
    
    /**
     * 重新配置
     */
    public synchronized void reset(){
        // Restarts the window at now with zero errors; an entry is kept in the map rather than
        // removed.
        errTime = new Date();
        count.set(NumberUtils.INTEGER_ZERO);
        eMsg = StringUtils.EMPTY;
    }

    
    
}
