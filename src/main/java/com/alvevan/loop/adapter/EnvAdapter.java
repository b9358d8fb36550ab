/*
 * Shows each environment entry's name with a checked or empty checkbox background, based on its
 * selected flag.
 */
package com.alvevan.loop.adapter;

import android.content.Context;

import com.kakao.common.xRecycleView.CommonAdapter;
import com.kakao.common.xRecycleView.ViewHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.EnvBean;

public class EnvAdapter extends CommonAdapter<EnvBean> {
    public EnvAdapter(Context context) {
        super(context, R.layout.item_env);
    }

    @Override
    public void convert(ViewHolder holder, EnvBean env) {
        holder.setText(R.id.tv_showTag, env.getEnv());
        if (env.isSelected()) {
            holder.setBackgroundRes(R.id.iv_tag, R.drawable.checkbox_contacts);
        } else {
            holder.setBackgroundRes(R.id.iv_tag, R.drawable.emptycheckbox_contacts);
        }
    }
}
