package com.obratro.im.provider;

/**
 * 位置消息的提供者。TIClientHelper 只保存它；聊天界面不发位置消息，所以没有要它回答的方法。
 */
public interface LocationProvider {
}
