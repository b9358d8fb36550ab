/*
 * Fills each broker row with avatar, name, phone and outlet name, and shows a warning line when
 * the broker's distance or scan coordinates fail simple checks.
 */
package com.alvevan.loop.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvono.dorvono.component.wordfilter.StringLengthLimit;
import com.dorvono.dorvono.utils.AbStringUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;
import com.alvevan.loop.R;
import com.alvevan.loop.bean.get.NoteBrokerVO;
import com.alvevan.loop.utils.LinkImageLoading;

public class ParticipatingBrokerAdapter extends CommonRecyclerviewAdapter<NoteBrokerVO> {

    private LinkImageLoading mLinkImage;

    private Context context;

    public ParticipatingBrokerAdapter(Context context) {
        super(context, R.layout.item_participate_broker);
        this.context = context;
        // The context must be an Activity because it is cast here for the image loader; any other
        // Context throws ClassCastException.
        mLinkImage = new LinkImageLoading((Activity) context);
    }

    @Override
    protected void convert(ViewRecycleHolder holder, NoteBrokerVO vo, int position) {
        mLinkImage.displayImageGlideHeader(vo.getBrokerAvatar(),
                (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, AbStringUtils.nullOrString(vo.getBrokerName()));
        holder.setText(R.id.tv_tel, AbStringUtils.nullOrString(vo.getBrokerPhone()));
        holder.setText(R.id.tv_company, AbStringUtils.nullOrString(vo.getBrokerOutletName()));

        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        // Attaches a StringLengthLimit of 10 to the name view, with a new filter array on every
        // bind.
        tvName.setFilters(new InputFilter[]{new StringLengthLimit(10)});

        // An empty tip means no warning. The coordinate check runs second, so it overrides the
        // distance check: distance 1500 with latitude 0 shows the location-error text, not the
        // out-of-area text.
        String tipStr = "";
        if (vo.getApartDistance() > 1000) {
            tipStr = context.getResources().getString(R.string.tip_out_area);
        }

        if (vo.getScanLatitude() <= 0 || vo.getScanLongitude() <= 0) {
            tipStr = context.getResources().getString(R.string.tip_location_error);
        }

        // Visibility is set in both branches so that a recycled row does not keep a previous tip.
        if (!tipStr.equals("")) {
            holder.setVisible(R.id.tv_tip, true);
            holder.setText(R.id.tv_tip, tipStr);
        } else {
            holder.setVisible(R.id.tv_tip, false);
        }


    }
}
