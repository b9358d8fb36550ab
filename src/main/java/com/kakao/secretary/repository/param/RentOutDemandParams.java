package com.kakao.secretary.repository.param;

/**
 * 出租需求（type 7）的新增参数，字段与出售需求相同（salePrice 为租金）。
 */
public class RentOutDemandParams extends SellDemandParams {
}
