/*
 * A single check that reports whether something is valid.
 */
package com.alvevan.loop.utils;

public interface IValidateTrue {

    public boolean validate();
}
