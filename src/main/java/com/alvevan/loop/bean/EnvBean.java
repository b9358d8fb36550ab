/*
 * Holds one entry of the environment list: its display name, the key stored for it, and whether
 * its row is marked selected.
 */
package com.alvevan.loop.bean;

/**
 * One server environment in the environment switcher.
 */
public class EnvBean {

    /** 环境名称，如“测试环境” */
    private String env;
    /** 环境的键，存入 key_current_env */
    private String key;
    /**
     * Row selection state; defaults to false.
     */
    private boolean selected;

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
