package com.kakao.topsales.vo.detailRelation;

import java.io.Serializable;

/**
 * 另一位购买人. Only a field type of the trade detail models so far: no screen or request reads its
 * content yet.
 */
public class BuyerInfo implements Serializable {
}
