/*
 * Lombok @Data row holding an id, an ip string and a comment, matched by ip through
 * DttNodesExample.
 */
package com.calnelor.distribute.service.repository.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DttNodesEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private String ip;

    private String comment;
}
