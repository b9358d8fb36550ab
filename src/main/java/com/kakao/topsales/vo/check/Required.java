package com.kakao.topsales.vo.check;

/**
 * The "required" rule of a field's Validations. Only a field type so far: no code reads its
 * content yet.
 */
public class Required {
}
