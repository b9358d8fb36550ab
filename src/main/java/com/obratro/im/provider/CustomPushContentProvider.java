package com.obratro.im.provider;

/**
 * 自定义推送文案。TIClientHelper 只保存它；本地 IM 不发推送，所以没有要它回答的方法。
 */
public interface CustomPushContentProvider {
}
