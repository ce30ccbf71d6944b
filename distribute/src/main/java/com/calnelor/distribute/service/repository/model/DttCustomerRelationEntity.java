package com.calnelor.distribute.service.repository.model;

/**
 * Placeholder: only named by DAO methods that have no mapper statement.
 */
public class DttCustomerRelationEntity {
}
