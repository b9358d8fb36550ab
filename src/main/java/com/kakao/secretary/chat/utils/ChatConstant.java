/*
 * Defines one integer constant for the chat code, FIRST_GREETINGS, with the value 200.
 */
package com.kakao.secretary.chat.utils;

public class ChatConstant {

    public static final int FIRST_GREETINGS = 200;
}
