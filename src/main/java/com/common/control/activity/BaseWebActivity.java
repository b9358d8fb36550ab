package com.common.control.activity;

/**
 * 网页页面的父类: a screen of {@link CBaseActivity}'s template that shows a web page.
 */
public abstract class BaseWebActivity extends CBaseActivity {

}
