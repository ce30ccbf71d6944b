/*
 * Composed annotation: a controller class marked with it inherits the RequestMapping below, so all
 * its handler paths start with /api/v1; runtime retention lets Spring read it.
 */
package com.calnelor.distribute.id;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Api V1基础配置.
 */
@RequestMapping(ApiV1Config.BASE_PATH)
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ApiV1Config {

  /**
   * Kept as a constant so other code can reuse the same prefix string.
   */
  String BASE_PATH = "/api/v1";
}
