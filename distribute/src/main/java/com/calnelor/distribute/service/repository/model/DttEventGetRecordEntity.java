/*
 * Lombok @Data row of dtt_event_get_record; the tests look one up by msgId to find the customerNo
 * of a queued event.
 */
package com.calnelor.distribute.service.repository.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DttEventGetRecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long reqNo;

    private String msgId;

    private String customerNo;

    private String eventType;

    private String sysOrigin;

    private String content;
}
