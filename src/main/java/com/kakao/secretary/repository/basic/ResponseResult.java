package com.kakao.secretary.repository.basic;

import com.dorvono.dorvono.component.http.KKHttpResult;

/**
 * 秘书接口返回的外层结构 {code, message, data}，与基础库的 KKHttpResult 相同（code 为 0 表示成功）。
 */
public class ResponseResult<T> extends KKHttpResult<T> {
}
