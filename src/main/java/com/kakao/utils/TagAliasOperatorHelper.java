package com.kakao.utils;

/**
 * Sequence numbers of the push service's tag and alias operations: each operation takes the next one.
 */
public class TagAliasOperatorHelper {

    public static int sequence = 1;
}
