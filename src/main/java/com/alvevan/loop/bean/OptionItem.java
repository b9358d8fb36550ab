package com.alvevan.loop.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One choice of an option group, filter or picker: the text shown, plus either an int value or a
 * string value, and whether it is selected. Items are passed between screens in Intents.
 * Two items are equal when text, value and stringValue are equal, so an item that came back
 * through an Intent still matches the one in the list it was taken from.
 */
public class OptionItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String text;
    private int value;
    private String stringValue;
    private boolean selected;

    public OptionItem() {
    }

    public OptionItem(String text, int value) {
        this.text = text;
        this.value = value;
    }

    public OptionItem(String text, String stringValue) {
        this.text = text;
        this.stringValue = stringValue;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getStringValue() {
        return stringValue;
    }

    public void setStringValue(String stringValue) {
        this.stringValue = stringValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OptionItem)) {
            return false;
        }
        OptionItem other = (OptionItem) o;
        return value == other.value
                && TextUtils.equals(text, other.text)
                && TextUtils.equals(stringValue, other.stringValue);
    }

    @Override
    public int hashCode() {
        int result = text != null ? text.hashCode() : 0;
        result = 31 * result + value;
        result = 31 * result + (stringValue != null ? stringValue.hashCode() : 0);
        return result;
    }
}
