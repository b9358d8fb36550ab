/*
 * Integer result codes that the pull-to-refresh bases compare with a response's code; zero means
 * success.
 */
package com.telnono.main.baseplatform.enums;

public interface KHttpResponseStatus {
    /**执行成功**/
    public final static int OK = 0;
    /**响应失败，由于服务器或网络导致的一切失败，需要进行重试 **/
    public final static int ERR_RESPONSE = 100;
    /**节点可用，Json解析返回错误**/
    public final static int ERR_JSON = 601;
    public final static int ERR_DEFAULT = 2001;
}
