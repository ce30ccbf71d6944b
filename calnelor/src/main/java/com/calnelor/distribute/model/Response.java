/*
 * Framework response typed with String, same shape as BaseResponse, without its Swagger model
 * description.
 */
package com.calnelor.distribute.model;

public class Response extends com.calnelor.xplatframework.model.Response<String> {

}
