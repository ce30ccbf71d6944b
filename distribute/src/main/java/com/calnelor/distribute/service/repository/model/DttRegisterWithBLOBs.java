/*
 * Register row with two extra text columns; equals, hashCode and toString include the parent's
 * fields, and the tests use tailorField to trim pushed results.
 */
package com.calnelor.distribute.service.repository.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * DttRegisterEntity plus the TEXT columns.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class DttRegisterWithBLOBs extends DttRegisterEntity {

    private static final long serialVersionUID = 1L;

    private String tailorField;

    private String mapField;
}
