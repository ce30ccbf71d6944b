package com.calnelor.xplatdata.base;

/**
 * Stand-in for the maker's data library DAO marker interface.
 */
public interface BaseDao {
}
