/*
 * Base activity that fetches the shared SecretaryDataSource instance while it is created and
 * leaves the layout, view, listener and data hooks empty for subclasses to override.
 */
package com.kakao.secretary.base;

import android.os.Bundle;

import com.kakao.secretary.repository.SecretaryDataSource;
import com.dorvono.rxlibui.control.mvpbase.activity.DialogBaseActivity;

public class BaseActivity extends DialogBaseActivity {

    protected SecretaryDataSource secretaryDataSource;

    @Override
    protected void loadViewLayout() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so code run by the superclass creation step can already
        // use the field.
        secretaryDataSource = SecretaryDataSource.getInstance();
        super.onCreate(savedInstanceState);
    }

    public void showDialog() {
        showDialog("", mContext);
    }
}
