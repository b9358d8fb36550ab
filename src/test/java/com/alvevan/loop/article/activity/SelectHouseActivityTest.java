/*
 * Drives SelectHouseActivity the way the article editor opens it, in select mode with a maximum
 * count and the houses already linked. Picking a row raises the selected count and lowers the
 * remaining count, and confirming finishes with RESULT_OK and the chosen models. A pick past the
 * limit is refused with a toast. The search button opens MicroStoreSearchActivity, which filters
 * the listed houses by name. The tall screen qualifier gives the list room to lay out all three
 * rows, so getChildCount counts them.
 */
package com.alvevan.loop.article.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alvevan.loop.R;
import com.alvevan.loop.article.ViewFinder;
import com.alvevan.loop.article.utils.MicroStoreSelectModel;
import com.alvevan.loop.testing.Session;
import com.alvevan.loop.testing.TestServer;
import com.alvevan.loop.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Choosing the houses an article links to, as the editor opens the picker, and searching them. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h1000dp")
public class SelectHouseActivityTest {

    /**
     * The server is fetched but not kept, since no test here reads its store.
     */
    @Before
    public void setUp() {
        TestServer.get();
        Session.login();
    }

    /** As EditNewsActivity's "add house" does, with the houses already linked. */
    private static SelectHouseActivity open(int max, long... linked) {
        // Each linked id becomes a preselected model. All of them share one name and the value 1,
        // since only the id is checked later.
        ArrayList<MicroStoreSelectModel> models = new ArrayList<>();
        for (long id : linked) models.add(new MicroStoreSelectModel(id, "云栖花园", 1));
        // The keys isSelect, maxNum and models are the extras the activity reads. An ArrayList of
        // models can go in as a Serializable extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectHouseActivity.class)
                .putExtra("isSelect", true).putExtra("maxNum", max).putExtra("models", models);
        SelectHouseActivity a = Robolectric.buildActivity(SelectHouseActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.xRecyclerView);
        // "森林公馆" is one of the seeded houses, so its appearance means the first page has loaded.
        Ui.waitFor(() -> ViewFinder.text(list).contains("森林公馆"));
        return a;
    }

    @Test
    public void picksAHouseAndReturnsTheChoice() {
        SelectHouseActivity a = open(5, 201);
        RecyclerView list = a.findViewById(R.id.xRecyclerView);
        // With house 201 passed in as linked, the count starts at one before any tap.
        assertTrue(ViewFinder.shows(a, "已选1个"));
        assertEquals(3, list.getChildCount());
        // The tap goes to rl_building_info inside the row, the view that toggles the selection.
        ViewFinder.row(list, "滨江一号").findViewById(R.id.rl_building_info).performClick();
        Ui.settle();
        assertTrue(ViewFinder.shows(a, "已选2个"));
        // The remaining count is maxNum minus the selected count: 5 − 2 = 3.
        assertTrue(ViewFinder.shows(a, "剩下可关联3个楼盘"));

        a.findViewById(R.id.tv_confirm).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        @SuppressWarnings("unchecked")
        List<MicroStoreSelectModel> chosen = (List<MicroStoreSelectModel>) shadowOf(a).getResultIntent()
                .getSerializableExtra(SelectHouseActivity.RESULT);
        assertEquals(2, chosen.size());
        // The preselected 201 stays first and the new pick 202 is appended after it.
        assertEquals(202, chosen.get(1).getId());
        assertEquals("滨江一号", chosen.get(1).getName());
    }

    @Test
    public void noMoreThanTheLimit() {
        // With maxNum 1 and house 201 already linked, the limit is reached, so another pick is
        // refused and the count stays at one.
        SelectHouseActivity a = open(1, 201);
        ViewFinder.row(a.findViewById(R.id.xRecyclerView), "森林公馆").findViewById(R.id.rl_building_info).performClick();
        assertEquals("最多可选择1个!", ShadowToast.getTextOfLatestToast());
        assertTrue(ViewFinder.shows(a, "已选1个"));
    }

    @Test
    public void searchesTheListedHousesByName() {
        SelectHouseActivity a = open(5);
        a.findViewById(R.id.rl_goto_search).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(MicroStoreSearchActivity.class.getName(), search.getComponent().getClassName());
        MicroStoreSearchActivity s = Robolectric.buildActivity(MicroStoreSearchActivity.class, search).setup().get();
        ((EditText) s.findViewById(R.id.edt_search)).setText("滨江");
        // Lets the typed text filter the results before the rows are counted.
        Ui.settle();
        RecyclerView result = s.findViewById(R.id.ry_result);
        assertEquals(1, result.getChildCount());
        assertTrue(ViewFinder.text(result).contains("滨江一号"));
    }
}
