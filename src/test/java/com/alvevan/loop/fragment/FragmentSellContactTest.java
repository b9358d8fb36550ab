/*
 * Checks the personal contacts sub-tab of the contacts page inside the real main screen.
 * ContactCommonFragmentTest opens the screen and finds the fragment, and ContactsViews taps views
 * and reads visible text. The tall screen qualifier leaves room for every row, so text lookups see
 * all of them without scrolling. The test covers the A-Z grouping and count, the exclusion of a
 * colleague's contact, opening a row's customer detail by id, and filtering on the search screen.
 */
package com.alvevan.loop.fragment;

import static com.alvevan.loop.fragment.ContactsViews.tap;
import static com.alvevan.loop.fragment.ContactsViews.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alvevan.loop.R;
import com.alvevan.loop.activity.MainActivity;
import com.alvevan.loop.activity.ActCustomerDetailNew;
import com.alvevan.loop.activity.SearchSellContactActivity;
import com.alvevan.loop.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Personal contacts (the 人脉 sub-tab): the user's own contacts A-Z, opening one, searching them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class FragmentSellContactTest {

    @Test
    public void ownContactsOpenAndSearch() {
        MainActivity host = ContactCommonFragmentTest.open();
        tap(host.findViewById(R.id.tab_layout), "人脉");
        View page = ContactCommonFragmentTest.page(host, FragmentSellContact.class).getView();
        // The count line shows only once the contacts have loaded, so waiting on it keeps
        // containsAll from running against an empty list.
        Ui.waitFor(() -> texts(page).contains("共 2 位客户"));
        // Section letters sit among the rows, so the list holds letter A, its contact and
        // subtitle, then letter T, its contact and subtitle.
        assertTrue(texts(page).containsAll(Arrays.asList("A", "Amy", "经理 | 示例投资", "T", "Tom", "客户经理 | 示例银行")));
        assertFalse(texts(page).contains("Lily")); // a colleague's contact

        tap(page, "Tom");
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ActCustomerDetailNew.class.getName(), detail.getComponent().getClassName());
        // The customer's id travels as the long extra CustomerId; 402 is the tapped contact and 0
        // would mean the extra was missing.
        assertEquals(402L, detail.getLongExtra("CustomerId", 0));

        tap(page, "搜索");
        // The search activity is built from the intent the tap produced, so it gets the same
        // extras the app passes.
        Activity s = Robolectric.buildActivity(SearchSellContactActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View root = s.findViewById(android.R.id.content);
        ((EditText) s.findViewById(R.id.et_search)).setText("amy_wx");
        // Filtering happens after the text changes, so the test waits for the match before
        // checking that the other contact is gone.
        Ui.waitFor(() -> texts(root).contains("Amy"));
        assertFalse(texts(root).contains("Tom"));
    }
}
