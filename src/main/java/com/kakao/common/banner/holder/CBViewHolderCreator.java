package com.kakao.common.banner.holder;

/**
 * Makes the holder of a banner page; the banner asks for one each time it builds a page.
 */
public interface CBViewHolderCreator<VH extends Holder> {

    VH createHolder();
}
