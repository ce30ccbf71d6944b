/*
 * Lombok @Data register row holding the customer, event type and origin it matches and the url
 * that pushes go to; cacheRegister loads only rows whose isValid is 1.
 */
package com.calnelor.distribute.service.repository.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DttRegisterEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String eventType;

    private String customerNo;

    private String sysOrigin;

    private String platformNo;

    private String url;

    private String normalRoute;

    private Integer retryCount;

    private String prefixCode;

    private Integer isValid;
}
