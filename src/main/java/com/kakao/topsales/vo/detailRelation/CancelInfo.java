package com.kakao.topsales.vo.detailRelation;

import java.io.Serializable;

/**
 * 退订/撤销记录. Only a field type of the trade detail models so far: no screen or request reads its
 * content yet.
 */
public class CancelInfo implements Serializable {
}
