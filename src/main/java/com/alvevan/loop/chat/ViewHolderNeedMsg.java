/*
 * Shows a demand message as a list of key-value rows above a type line. The rows come from the ext
 * entry demandTextInfo, a JSON string parsed through a Gson TypeToken into a list of maps. Each
 * map becomes one inflated row, and the message body fills the type text.
 */
package com.alvevan.loop.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.alvevan.loop.R;
import com.obratro.im.utils.JsonParseUtils;
import com.obratro.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.obratro.uikit.session.viewholder.MsgViewHolderBase;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class ViewHolderNeedMsg extends MsgViewHolderBase {

    /**
     * Holds one row per parsed map and is emptied on every bind because holders are reused.
     */
    LinearLayout rl_need_detail;
    TextView tv_need_type;

    public ViewHolderNeedMsg(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        rl_need_detail = (LinearLayout) findViewById(R.id.rl_need_detail);
        tv_need_type = (TextView) findViewById(R.id.txt_apply_type);
    }

    @Override
    protected void bindContentView() {
        List<Map<String, String>> needLines = getMapNeed();
        // Without demand data the recycled holder's old rows are cleared and only the type text is shown.
        if (needLines == null) {
            rl_need_detail.removeAllViews();
            tv_need_type.setText(tiMessage.getBody()+"");
            return;
        }
        rl_need_detail.removeAllViews();
        for (Map<String, String> item : needLines) {
            View needLineView = View.inflate(context, R.layout.layout_need_line, null);
            TextView textView = (TextView) needLineView.findViewById(R.id.tv_key);
            TextView textValue = (TextView) needLineView.findViewById(R.id.tv_value);
            // Only the first key in each map's iteration order is shown, e.g. {"area":"50"} gives
            // one row "area" / "50"; any other keys in the same map are dropped.
            String key = (String)item.keySet().toArray()[0];
            textView.setText(key);
            textValue.setText(item.get(key));
            rl_need_detail.addView(needLineView);
        }
        // String concatenation turns a null body into the text "null".
        tv_need_type.setText(tiMessage.getBody()+"");
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();

    }

    //消息发送的数据源
    private List<Map<String, String>> getMapNeed() {
        Map<String, Object> ext = tiMessage.getExt();
        // A missing key, or a value of any type other than String, yields null and the row-less
        // layout.
        if (ext == null || ext.get("demandTextInfo") == null || !(ext.get("demandTextInfo") instanceof String)) {
            return null;
        }
        Type type = new TypeToken<List<Map<String, String>>>(){}.getType();
        return JsonParseUtils.jsonToBean(((String) ext.get("demandTextInfo")), type);
    }


    @Override
    protected int getContentResId() {
        return R.layout.layout_im_need;
    }

}
