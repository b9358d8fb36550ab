/*
 * Binds customer search results, coloring every literal occurrence of the search keyword in the
 * name and phone. It also shows the group marker, a creation date and one A/B/C type tag. The
 * keyword comes from the kerwords field and is read at each bind, so setKerwords must come before
 * the list is refreshed. Exceptions during a bind are printed, and the rest of that row is
 * skipped.
 */
package com.kakao.secretary.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.kakao.secretary.R;
import com.kakao.secretary.model.CustomerEntry;
import com.kakao.secretary.utils.TimeUtils;
import com.dorvono.dorvono.utils.AbStdDateUtils;
import com.dorvono.rxlibui.component.superadapter.recyclerview.CommonRecyclerviewAdapter;
import com.dorvono.rxlibui.component.superadapter.recyclerview.base.ViewRecycleHolder;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomerSearchListAdapter extends CommonRecyclerviewAdapter<CustomerEntry> {



    /**
     * Current search keyword. Null or empty disables highlighting.
     */
    private String kerwords;

    public String getKerwords() {
        return kerwords;
    }

    public void setKerwords(String kerwords) {
        this.kerwords = kerwords;
    }

    public CustomerSearchListAdapter(Context context) {
        super(context, R.layout.layout_custom_search_list_item);
    }

    private String getFormatTime(String date){
        try {
            int day = TimeUtils.daysOfTwo(date, AbStdDateUtils.getCurrentDateStr());
            if (day == 0){
                return "今天";
            }else if (day <= 7){
                return day+"天前";
            }else {
                return AbStdDateUtils.getParseDateToStr(AbStdDateUtils.getDate(date), "yyyy/MM/dd");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same-year creation dates show as "MM/dd" and older ones as "yyyy/MM/dd". For example, a date
     * in the current year gives "03/05". An unparsable value gives "".
     */
    private String getCreateFormatTime(String noteTime){
        try {
            Date date = AbStdDateUtils.getDate(noteTime);
            Date currentDate = AbStdDateUtils.getCurrentDate();
            if (AbStdDateUtils.getYear(date) == AbStdDateUtils.getYear(currentDate)) {
                return AbStdDateUtils.getParseDateToStr(date, "MM/dd");
            }else {
                return AbStdDateUtils.getParseDateToStr(date, "yyyy/MM/dd");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }



    /**
     * The group marker is set first, before any step that could throw, so it stays correct even
     * when later steps fail.
     */
    @Override
    protected void convert(ViewRecycleHolder holder, CustomerEntry customerEntry, int position) {
        try {
            holder.setVisible(R.id.tv_group, !TextUtils.isEmpty(customerEntry.getGroupName()));
            TextView  tvname= (TextView) holder.getView(R.id.tv_name);
            TextView  tvphone= (TextView) holder.getView(R.id.tv_phone);
            // Name and phone are highlighted only while a keyword is set. With an empty keyword, both
            // views get the plain text.
            if(!TextUtils.isEmpty(getKerwords())){
                if(!TextUtils.isEmpty(customerEntry.getName())){
                    SpannableString spannableString=new SpannableString(customerEntry.getName());
                    // Pattern.quote treats the keyword literally, so characters such as "+" or "."
                    // in a typed phone number are not regex operators. The matcher runs over the
                    // SpannableString, which is a CharSequence with the same characters as the
                    // name.
                    Pattern pattern=Pattern.compile(Pattern.quote(getKerwords()));
                    Matcher matcher=pattern.matcher(spannableString);
                    // Colors each non-overlapping match in sys_blue. For example, keyword "王" in
                    // "王小王" colors positions [0,1) and [2,3).
                    while(matcher.find()){
                        int start=matcher.start();
                        int end=matcher.end();
                        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.sys_blue)), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    tvname.setText(spannableString);
                }else{
                    // A missing name is cleared explicitly, so a recycled row does not keep an
                    // earlier customer's highlighted name.
                    tvname.setText("");
                }

                if(!TextUtils.isEmpty(customerEntry.getPhone())){
                    SpannableString p=new SpannableString(customerEntry.getPhone());
                    Pattern pp=Pattern.compile(Pattern.quote(getKerwords()));
                    Matcher mp=pp.matcher(p);
                    while(mp.find()){
                        int start=mp.start();
                        int end=mp.end();
                        p.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.sys_blue)), start, end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    tvphone.setText(p);
                }else{
                    tvphone.setText("");
                }
            }else{
                // Keyword-free path: plain text goes straight to both views.
                tvname.setText(customerEntry.getName());
                tvphone.setText(customerEntry.getPhone());
            }


            holder.setText(R.id.tv_create_time, getCreateFormatTime(customerEntry.getCreateTime()));
            View viewById = holder.getView(R.id.ll_type);
            View tagA = viewById.findViewById(R.id.tv_a);
            View tagB = viewById.findViewById(R.id.tv_b);
            View tagC = viewById.findViewById(R.id.tv_c);

            // The tags are reset before one is made visible. Any type other than "A", "B" or "C"
            // shows none.
            tagA.setVisibility(View.GONE);
            tagB.setVisibility(View.GONE);
            tagC.setVisibility(View.GONE);

            switch (customerEntry.getType()){
                case "A":
                    tagA.setVisibility(View.VISIBLE);
                    break;
                case "B":
                    tagB.setVisibility(View.VISIBLE);
                    break;
                case "C":
                    tagC.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
