/*
 * Request pairing a help record id with its new int status, unchecked here.
 */
package com.alvevan.loop.bean.post;

public class SolveHelpParam {
    public long helpId;
    public int status;
}
