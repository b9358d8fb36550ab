/*
 * Callback taking a view and its new text, which MyTextWatch calls.
 */
package com.kakao.topsales.interfaces;

import android.view.View;

public interface ViewDataChange {
    void viewChange(View view, String value);
}
