package com.alvevan.loop.bean.get;

public class TodoAndHelpCountVO {

    public int todoCount;

    public int helpCount;

    public int commentTodoCount;

    public int atTodoCount;

    public int likeTodoCount;

    public boolean isShowHelpSearch;
}
