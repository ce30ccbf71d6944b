/*
 * Judges a push reply by parsing it as BaseResponse; a null, empty or unparsable reply counts as
 * failure.
 */
package com.calnelor.distribute.core.util.http;

import com.calnelor.distribute.core.util.JacksonUtils;
import com.calnelor.distribute.model.BaseResponse;

/**
 * 推送应答判断
 */
public class HttpHelper {

    /**
     * 应答的 code 为 1 (BaseResponseBuilder 的成功值) 时成功
     */
    public boolean isSuccess(String reply) {
        BaseResponse response = JacksonUtils.json2Object(reply, BaseResponse.class);
        return response != null && response.getCode() == 1;
    }
}
