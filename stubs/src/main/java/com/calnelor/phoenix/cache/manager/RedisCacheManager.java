package com.calnelor.phoenix.cache.manager;

/**
 * Stand-in for the maker's cache library cache manager: imported by the application, called by
 * nothing.
 */
public class RedisCacheManager {
}
