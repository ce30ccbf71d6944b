/*
 * Builds BaseResponse objects in one of two ways: fluently from a code, message and result, or by
 * parsing a remote JSON reply into its code and message.
 */
package com.calnelor.distribute.common;

import com.calnelor.distribute.core.util.JacksonUtils;
import com.calnelor.distribute.model.BaseResponse;

import org.apache.commons.lang3.StringUtils;

public class BaseResponseBuilder {

    /**
     * Defaults to 1, the same code okResponse sets, so response() without a call to code() yields
     * that value.
     */
    private int code = 1;
    private String message;
    private String result;

    public static BaseResponseBuilder builder() { return new BaseResponseBuilder(); }

    /**
     * An empty reply, or one that JacksonUtils parses to null, yields code 0 with the fixed
     * failure message. Otherwise the parsed code and message are copied, but the parsed result is
     * dropped.
     */
    public static BaseResponse newBaseResponse(String resp){
        BaseResponse response;
        int code = 0;
        String message = "远程调用失败";
        if (!StringUtils.isEmpty(resp)){
            response = JacksonUtils.json2Object(resp, BaseResponse.class);
            if (response != null) {
                code = response.getCode();
                message = response.getMessage();
            }
        }
        return BaseResponseBuilder.builder().code(code).message(message).response();
    }

    public BaseResponseBuilder code(int code){
        this.code = code;return this;
    }
    public BaseResponseBuilder message(String message){
        this.message = message;return this;
    }
    public BaseResponseBuilder result(String result){
        this.result = result;return this;
    }
    public BaseResponse response(){
        return response(code);
    }
    /**
     * Uses the given code and ignores the builder's code field; errResponse passes 0 and
     * okResponse passes 1.
     */
    public BaseResponse response(int code){
        BaseResponse resp = new BaseResponse();
        resp.setCode(code);
        resp.setMessage(message);
        resp.setResult(result);
        return resp;
    }

    public BaseResponse errResponse(){
        return response(0);
    }
    public BaseResponse okResponse(){
        return response(1);
    }
}
