/*
 * Lombok @Data row of dtt_app_config holding a value under pid, prefixCode and code; the tests use
 * pid 0 for application parameters and the register id for register settings.
 */
package com.calnelor.distribute.service.repository.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DttAppConfigEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long pid;

    private String prefixCode;

    private String code;

    private String value;

    private String comment;
}
