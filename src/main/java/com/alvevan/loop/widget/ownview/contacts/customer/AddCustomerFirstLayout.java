/*
 * Name and sex entry section inflated from R.layout.header_addcustomerfirst. The radio group's
 * listener keeps the sex field in step with the checked button, and setSex pushes a value the
 * other way by checking the matching button. validate requires a non-empty name and a sex other
 * than 0 before returning true, showing a toast for the first missing value.
 */
package com.alvevan.loop.widget.ownview.contacts.customer;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvono.dorvono.component.wordfilter.WordCountLimitFilter;
import com.dorvono.dorvono.customview.baseviewhold.BaseHolderView;
import com.dorvono.dorvono.utils.AbToast;
import com.dorvono.dorvono.utils.AbViewUtil;
import com.alvevan.loop.R;
import com.alvevan.loop.utils.IValidateTrue;

public class AddCustomerFirstLayout extends BaseHolderView implements IValidateTrue {

    private EditText et_input_name;
    private RadioGroup rg_sexbar;
    private int sex = 0; //1，表示男。2表示女。0表示未选择性别

    @Override
    public View createView(Context context) {
        View rootView = View.inflate(context, R.layout.header_addcustomerfirst, null);
        setRootView(rootView);
        return rootView;
    }

    @Override
    public void setRootView(View rootView) {
        super.setRootView(rootView);
        rg_sexbar = AbViewUtil.findView(rootView, R.id.rg_sexbar);
        et_input_name = AbViewUtil.findView(rootView, R.id.et_input_name);
        rg_sexbar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Any other checked id, including -1 when the group is cleared, leaves sex at its
                // previous value.
                switch (checkedId) {
                    case R.id.btn_first:
                        sex = 1;
                        break;
                    case R.id.btn_second:
                        sex = 2;
                        break;
                }
            }
        });
        // The name is limited by WordCountLimitFilter with 20. setFilters replaces any filters
        // declared in the layout.
        et_input_name.setFilters(new InputFilter[]{new WordCountLimitFilter(20)});
    }

    public String getEtName() {
        return et_input_name.getText().toString();
    }

    public int getSex() {
        return sex;
    }

    /**
     * The null check makes this a no-op if the view has not been bound yet.
     */
    public void initName(String name) {
        if (et_input_name != null) {
            et_input_name.setText(name);
        }
    }

    @Override
    public boolean validate() {
        if (TextUtils.isEmpty(et_input_name.getText().toString())) {
            AbToast.show("请输入姓名!");
            return false;
        }
        if (sex == 0) {
            AbToast.show("请选择性别!");
            return false;
        }
        return true;
    }

    public void setName(String text) {
        et_input_name.setText(text);
    }

    /**
     * Values 1 and 2 check the matching button, which fires the listener and stores the same value
     * again. Any other value is stored but checks no button, so 0 keeps validate failing.
     */
    public void setSex(int detailSex) {
        sex = detailSex;
        if (sex == 1) {
            rg_sexbar.check(R.id.btn_first);
        } else if (sex == 2) {
            rg_sexbar.check(R.id.btn_second);
        }
    }
}
