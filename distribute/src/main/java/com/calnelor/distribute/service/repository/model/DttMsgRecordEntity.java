/*
 * Lombok @Data row of dtt_msg_record; the tests expect one row for each pushed msgId and register
 * cid.
 */
package com.calnelor.distribute.service.repository.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DttMsgRecordEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String msgId;

    private String route;

    private String content;

    private Long cid;
}
