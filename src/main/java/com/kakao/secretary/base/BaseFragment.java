/*
 * Base fragment that fetches the shared SecretaryDataSource after the superclass onCreate has run,
 * keeps empty default hooks and has loadView return 0. Its showDialog forwards to the host
 * BaseActivity.
 */
package com.kakao.secretary.base;

import android.os.Bundle;
import android.view.View;

import com.kakao.secretary.repository.SecretaryDataSource;
import com.dorvono.rxlibui.control.mvpbase.fragment.DialogBaseFragment;

public class BaseFragment extends DialogBaseFragment {

    protected SecretaryDataSource secretaryDataSource;

    @Override
    protected int loadView() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        secretaryDataSource = SecretaryDataSource.getInstance();
    }

    public void showDialog() {
        // Does nothing when the context is not a BaseActivity, including when it is null.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showDialog();
        }
    }
}
