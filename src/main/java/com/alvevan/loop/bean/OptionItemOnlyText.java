/*
 * A chip with only a label and a selected flag. Unlike OptionItem it carries no value and defines
 * no equals, so two chips compare by identity.
 */
package com.alvevan.loop.bean;

/**
 * A text-only option chip.
 */
public class OptionItemOnlyText {

    private String text;
    /**
     * Starts false; the constructor sets only the text.
     */
    private boolean selected;

    public OptionItemOnlyText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
