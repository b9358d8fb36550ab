/*
 * Abstract RelativeLayout that inflates a shared frame layout into itself and then a
 * subclass-supplied content layout into its inner container. Clicks on the outer container are
 * handed to onContanierClick.
 */
package com.alvevan.loop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.alvevan.loop.R;

public abstract class BaseFilterView extends RelativeLayout implements View.OnClickListener {
    private RelativeLayout rlContanier;
    private RelativeLayout rlContentContainer;

    public BaseFilterView(Context context) {
        super(context);
        init();
    }

    public BaseFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.base_filter_layout, this);
        rlContanier = view.findViewById(R.id.rlContanier);
        rlContentContainer = view.findViewById(R.id.rlContentContainer);
        // This runs from the constructor, before subclass field initializers. With a non-null
        // root, inflate attaches and returns rlContentContainer itself, so initWidget receives the
        // container, not the content's root view.
        View inflate = LayoutInflater.from(getContext()).inflate(getContentLayout(), rlContentContainer);
        rlContanier.setOnClickListener(this);
        // Giving the inner container a listener makes it clickable, so taps inside the content are
        // consumed and never reach the outer container's handler.
        rlContentContainer.setOnClickListener(this);

        initWidget(inflate);
    }

    public abstract int getContentLayout();

    public abstract void initWidget(View view);

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.rlContanier) {
            onContanierClick();
        }
    }

    public abstract void onContanierClick();
}
