package com.kakao.topsales.vo.detailRelation;

import java.io.Serializable;

/**
 * 认筹记录. Only a field type of the trade detail models so far: no screen or request reads its
 * content yet.
 */
public class VoucherInfo implements Serializable {
}
