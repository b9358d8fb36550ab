/*
 * Lists four server environments, each holding a string value equal to its constant name.
 */
package com.jalraren.rn.utils;

public enum ServerEnv {

    develop("develop"),
    test("test"),
    pre("pre"),
    release("release");

    private String value;

    public String getValue() {
        return value;
    }

    ServerEnv(String value) {
        this.value = value;
    }
}
