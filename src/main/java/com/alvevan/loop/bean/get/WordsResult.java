/*
 * Holds nine lists of strings, each under an uppercase key, and each reached through a plain
 * setter and getter. The fields are null until set, and setters store the caller's list by
 * reference.
 */
package com.alvevan.loop.bean.get;

import java.util.List;

public class WordsResult {
    /**
     * The JavaBeans rule leaves a name unchanged when its first two letters are uppercase. As a
     * result, accessors such as getADDR expose a property named exactly ADDR, matching the field.
     */
    private List<String> ADDR;
    private List<String> FAX;
    private List<String> MOBILE;
    private List<String> NAME;
    private List<String> PC;
    private List<String> URL;
    private List<String> TEL;
    private List<String> COMPANY;
    private List<String> TITLE;

    public void setADDR(List<String> ADDR) {
        this.ADDR = ADDR;
    }

    public List<String> getADDR() {
        return ADDR;
    }

    public void setFAX(List<String> FAX) {
        this.FAX = FAX;
    }

    public List<String> getFAX() {
        return FAX;
    }

    public void setMOBILE(List<String> MOBILE) {
        this.MOBILE = MOBILE;
    }

    public List<String> getMOBILE() {
        return MOBILE;
    }

    public void setNAME(List<String> NAME) {
        this.NAME = NAME;
    }

    public List<String> getNAME() {
        return NAME;
    }

    public void setPC(List<String> PC) {
        this.PC = PC;
    }

    public List<String> getPC() {
        return PC;
    }

    public void setURL(List<String> URL) {
        this.URL = URL;
    }

    public List<String> getURL() {
        return URL;
    }

    public void setTEL(List<String> TEL) {
        this.TEL = TEL;
    }

    public List<String> getTEL() {
        return TEL;
    }

    public void setCOMPANY(List<String> COMPANY) {
        this.COMPANY = COMPANY;
    }

    public List<String> getCOMPANY() {
        return COMPANY;
    }

    public void setTITLE(List<String> TITLE) {
        this.TITLE = TITLE;
    }

    public List<String> getTITLE() {
        return TITLE;
    }
}
