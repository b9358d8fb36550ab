package com.obratro.im.provider;

/**
 * 在线状态文案。设置后 TIClientHelper.enableOnlineState() 为 true；没有要它回答的方法。
 */
public interface OnlineStateContentProvider {
}
