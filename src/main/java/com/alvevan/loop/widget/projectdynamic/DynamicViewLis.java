/*
 * Contract for dynamic field views: bind an item, validate it, and read or restore its string
 * content.
 */
package com.alvevan.loop.widget.projectdynamic;

import java.util.List;

public interface DynamicViewLis {

    boolean checkInput(boolean isErrorDialog);
    void refresh(DynamicItemBase item);
    List<String> getContent();
    void refreshContent(String content);
    DynamicItemBase getDynamicItemBase();
}
