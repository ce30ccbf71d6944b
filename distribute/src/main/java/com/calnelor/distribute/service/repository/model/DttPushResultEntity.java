/*
 * Lombok @Data row of dtt_push_result; in the tests, code "1" with the register's cid marks a
 * delivered push, and code "0" carries a failure msg.
 */
package com.calnelor.distribute.service.repository.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DttPushResultEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String msgId;

    private String code;

    private String msg;

    private Integer count;

    private Long cid;
}
