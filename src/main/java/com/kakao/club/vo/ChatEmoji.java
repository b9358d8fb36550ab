/*
 * Plain mutable holder for one emoji. It keeps an int id, a text code and a name, and each is set
 * and read through its own getter and setter with no checks.
 */
package com.kakao.club.vo;

/**
 * 一个表情：图片资源ID、文字代码（如 [微笑]）、资源名
 */
public class ChatEmoji {
    private int id;//drawable 资源ID
    private String character;//文字代码
    private String faceName;//资源名

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCharacter() {
        return character;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
