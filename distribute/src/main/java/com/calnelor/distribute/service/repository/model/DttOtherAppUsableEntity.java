/*
 * Lombok @Data row keyed by id and cid, carrying a count, an isValid flag, a message, a node ip
 * and pz.
 */
package com.calnelor.distribute.service.repository.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DttOtherAppUsableEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long cid;

    private Integer count;

    private Integer isValid;

    private String msg;

    private String nodeIp;

    private String pz;
}
