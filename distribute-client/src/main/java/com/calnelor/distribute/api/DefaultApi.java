package com.calnelor.distribute.api;

import com.calnelor.distribute.model.BaseResponse;
import com.calnelor.distribute.model.CallbackEventMessage;
import com.calnelor.distribute.model.RegisterQuery;
import com.calnelor.distribute.client.model.Sign;

import feign.Headers;
import feign.Param;
import feign.QueryMap;
import feign.RequestLine;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Feign client for the distribute service: callback event delivery plus the register save, query
 * and delete endpoints. Every call is a POST and answers with a BaseResponse; JSON bodies are sent
 * only where Content-Type is declared, while delete passes its id in the query string.
 */
public interface DefaultApi {

    /**
     * 接收回调推送
     * @param callbackEventMessage  (optional)
     * @return BaseResponse
     */
    @RequestLine("POST /distribute/event")
    @Headers({
        "Content-Type: application/json",
        "Accept: */*"
    })
    BaseResponse doDistributeUsingPOST(CallbackEventMessage callbackEventMessage);

    /**
     * 删除回调分发接口
     * 删除回调分发接口
     * @param id 主键id (optional)
     * @return BaseResponse
     */
    @RequestLine("POST /distribute/register/delete?id={id}")
    @Headers({
        "Accept: */*"
    })
    BaseResponse deleteDistributionUsingPOST(@Param("id") Long id);

    /**
     * 删除回调分发接口
     * 删除回调分发接口
     * Note, this is equivalent to the other <code>deleteDistributionUsingPOST</code> method,
     * but with the query parameters collected into a single Map parameter. This
     * is convenient for services with optional query parameters, especially when
     * used with the {@link DeleteDistributionUsingPOSTQueryParams} class that allows for
     * building up this map in a fluent style.
     * @param queryParams Map of query parameters as name-value pairs
     *
     * The following elements may be specified in the query map:
     *
     * <ul>
     * <li>id - 主键id (optional)</li>
     * </ul>
     * @return BaseResponse
     */
    @RequestLine("POST /distribute/register/delete?id={id}")
    @Headers({
        "Accept: */*"
    })
    BaseResponse deleteDistributionUsingPOST(@QueryMap(encoded=true) Map<String, Object> queryParams);


    /**
    * Query map builder for {@link #deleteDistributionUsingPOST(Map)}.
    */
    class DeleteDistributionUsingPOSTQueryParams extends HashMap<String, Object> {
        /**
         * Builds the single "id" entry for the map-based delete. The value is stored as a string,
         * so the map stays consistent with encoded=true and Feign adds it to the query as given.
         */
        public DeleteDistributionUsingPOSTQueryParams id(final Long value) {
            // A null id stays null, so Feign leaves the parameter out and the request carries no id.
            put("id", Objects.toString(value, null));
            return this;
        }
    }

    /**
     * 查询分发结果接口
     * 查询分发结果
     * @param registerQuery 请求对象 (optional)
     * @return BaseResponse
     */
    @RequestLine("POST /distribute/register/query")
    @Headers({
        "Content-Type: application/json",
        "Accept: */*"
    })
    BaseResponse queryDistributionUsingPOST(RegisterQuery registerQuery);

    /**
     * 回调分发注册接口
     * @param sign 请求对象 (optional)
     * @return BaseResponse
     */
    @RequestLine("POST /distribute/register/save")
    @Headers({
        "Content-Type: application/json",
        "Accept: */*"
    })
    BaseResponse registerDistributionUsingPOST(Sign sign);

}
