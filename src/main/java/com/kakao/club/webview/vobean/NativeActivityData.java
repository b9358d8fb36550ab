/*
 * Describes a native screen to open by module and class name, with a list of typed key/value
 * extras. Every extra value arrives as a string.
 */
package com.kakao.club.webview.vobean;

import java.util.List;

/**
 * 网页请求打开的原生页面：模块、类名、参数
 */
public class NativeActivityData {
    private String module;
    private String className;
    private List<ExtrasBean> extras;

    public String getModule() {
        return module;
    }

    public String getClassName() {
        return className;
    }

    public List<ExtrasBean> getExtras() {
        return extras;
    }

    /**
     * 一个参数：类型（long/int/double/float/boolean/string 或类名）、名称、值
     */
    public static class ExtrasBean {
        private String type;
        private String key;
        private String value;

        public String getType() {
            return type;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
