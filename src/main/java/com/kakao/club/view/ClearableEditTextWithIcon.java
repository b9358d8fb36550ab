/*
 * EditText that keeps an optional left icon and shows a clear button in the right compound slot
 * only while there is text. A text watcher re-checks the button after every edit, and the view's
 * own touch listener clears the field when a tap lands on that button.
 */
package com.kakao.club.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.kakao.topbroker.R;

/**
 * An EditText with an icon and a x button in the right.
 */
public class ClearableEditTextWithIcon extends EditText implements View.OnTouchListener{

	/**
	 * Field initialisers run before the constructor bodies continue, so the drawable is ready when
	 * init sets its bounds.
	 */
	final Drawable deleteImage = getResources().getDrawable(
			R.drawable.ico_dele);
	/**
	 * Null until setIconResource is called, which leaves the left slot empty.
	 */
	Drawable icon;

    public ClearableEditTextWithIcon(Context context) {
        super(context);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditTextWithIcon(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init(){
    	setOnTouchListener(this);
    	deleteImage.setBounds(0, 0, deleteImage.getIntrinsicWidth(),
				deleteImage.getIntrinsicHeight());
    	addTextChangedListener(new TextWatcher() {
    		@Override
    		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    		}

    		@Override
    		public void onTextChanged(CharSequence s, int start, int before, int count) {
    		}

    		@Override
    		public void afterTextChanged(Editable s) {
    			manageClearButton();
    		}
    	});
    	manageClearButton();
    }
    
    /**
     * Set the icon drawable resource
     * @param iconId the icon's id
     */
    public void setIconResource(int iconId){
    	icon = getResources().getDrawable(iconId);
    	icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
    	manageClearButton();
    }
	

	void manageClearButton() {
		if (this.getText().toString().equals(""))
			removeClearButton();
		else
			addClearButton();
	}

	/**
	 * Top and bottom drawables are carried over from the current ones, so only the left and right
	 * slots change.
	 */
	void removeClearButton() {
		this.setCompoundDrawables(icon, this
				.getCompoundDrawables()[1], null, this.getCompoundDrawables()[3]);
	}

	void addClearButton() {
    	this
        .setCompoundDrawables(icon,
        		this.getCompoundDrawables()[1], deleteImage, this.getCompoundDrawables()[3]);
    }

	/**
	 * Acts only on ACTION_UP while the clear button is shown. The hit area is everything right of
	 * width minus right padding minus icon width: with width 600, padding 20 and icon 40, any x
	 * above 540 clears. Returning false lets EditText still handle the touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (this.getCompoundDrawables()[2] == null)
			return false;
		if (event.getAction() != MotionEvent.ACTION_UP)
			return false;
		if (event.getX() > this.getWidth()
				- this.getPaddingRight() - deleteImage.getIntrinsicWidth()) {
			this.setText("");
			removeClearButton();
		}
		return false;
	}

}
