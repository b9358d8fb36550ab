/*
 * Wraps a list of account strings for one query, after the base setup.
 */
package com.kakao.secretary.repository.param;

import java.util.List;

/**
 * 按云信账号查询聊天账号信息（是否已从环信迁移、环信账号）。
 */
public class ChatAccountParameters extends GenericParameters {
    /**
     * The caller's list is kept by reference, not copied, so changes to it after construction
     * change this request.
     */
    private List<String> accounts;

    public ChatAccountParameters(List<String> accounts) {
        setup(new GenericParameters.Factory().create());
        this.accounts = accounts;
    }

    public List<String> getAccounts() {
        return accounts;
    }

    public void setAccounts(List<String> accounts) {
        this.accounts = accounts;
    }
}
