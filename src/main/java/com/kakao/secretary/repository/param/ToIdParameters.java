/*
 * Holds one target user id, stored by the constructor after the base setup and changeable through
 * its setter.
 */
package com.kakao.secretary.repository.param;

/**
 * 绑定隐私号拨打给客户：toId 为客户的用户 id。
 */
public class ToIdParameters extends GenericParameters {
    private int toId;

    public ToIdParameters(int toId) {
        setup(new GenericParameters.Factory().create());
        this.toId = toId;
    }

    public int getToId() {
        return toId;
    }

    public void setToId(int toId) {
        this.toId = toId;
    }
}
