package com.calnelor.distribute.model;

import io.swagger.annotations.ApiModel;

/**
 * 基础返回包装类
 */
@ApiModel(description = "基础返回")
public class BaseResponse extends com.calnelor.xplatframework.model.Response<String> {

}
