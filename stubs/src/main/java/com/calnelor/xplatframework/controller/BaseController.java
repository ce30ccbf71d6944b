package com.calnelor.xplatframework.controller;

/**
 * Stand-in for the maker's framework controller base class; the controllers call nothing on it.
 */
public class BaseController {
}
