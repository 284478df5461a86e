/*
 * Covers searching from the portal and the discover screen's topics, search and section tiles.
 * Each test starts a stub server and launches the app. The helpers look up views through the
 * current fragment, so every lookup follows whichever screen is shown after a switch. results()
 * waits until the result list's wrapped adapter has rows, and open() clicks and waits for a tag.
 */
package com.dralevo.kong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.parse.HtParse;
import com.dralevo.kong.server.StubServer;
import com.dralevo.kong.utils.DataUtils;
import com.nex3z.flowlayout.FlowLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchDsTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T extends View> T view(int id) {
        View screen = main.mCurrentFragment.getView();
        // Returns null while the current fragment has no view yet, so wait conditions can call
        // this before the screen is built.
        return screen == null ? null : screen.findViewById(id);
    }

    private void open(View view, String tag) throws Exception {
        view.performClick();
        AppRun.waitFor(() -> tag.equals(main.mCurrentFragment.mFragmentName));
        assertEquals(tag, main.mCurrentFragment.mFragmentName);
    }

    private int rows(SwipeRecyclerView list) {
        // Gives -1 for a missing list, which keeps a "> 0" wait false. It counts the adapter the
        // list wraps.
        return list == null ? -1 : list.getOriginAdapter().getItemCount();
    }

    /** The shown results once the first page has come. */
    private SwipeRecyclerView results() throws Exception {
        AppRun.waitFor(() -> rows(view(R.id.search_result_fragment_rc)) > 0);
        return (SwipeRecyclerView) view(R.id.search_result_fragment_rc);
    }

    @Test
    public void searchFromThePortalListsPagedResultsAndBackReturns() throws Exception {
        main = AppRun.launch();
        open(main.findViewById(R.id.gx_fragment_head_right_v), MainBaseActivity.SEARCH_FRAGMENT);
        EditText box = (EditText) view(R.id.search_fragment_head_search_et);
        // The hint arrives asynchronously; the wait ends once it contains the separator.
        AppRun.waitFor(() -> box.getHint().toString().contains(" | "));
        assertEquals("西瓜 | 猫 | 上班", box.getHint().toString());

        view(R.id.search_fragment_head_search_v).performClick();
        // Searching with an empty box only shows a toast and stays on the search screen.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(MainBaseActivity.SEARCH_FRAGMENT, main.mCurrentFragment.mFragmentName);

        box.setText("我");
        // Triggers the search the way the keyboard's search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.waitFor(() -> MainBaseActivity.SEARCH_RESULT_FRAGMENT.equals(main.mCurrentFragment.mFragmentName));
        SwipeRecyclerView list = results();
        // The first page holds 12 results.
        assertEquals(12, rows(list));
        // Page 2 is fetched straight from the server with the same page size of 12.
        String page2 = new String(new URL(server.baseUrl() + "/app/all/app_get_search_tz.php?keyword=%E6%88%91&page=2&size=12").openStream().readAllBytes(), "utf-8");
        // For example, if page 2 has 5 results, all is 17 and the list is scrolled until it shows
        // 17 rows.
        int all = 12 + HtParse.parseTz(page2).size();
        assertTrue(all > 12);
        AppRun.scrollUntil(list, () -> rows(list), all);
        assertEquals(all, rows(list));
        assertTrue(AppRun.texts(list).stream().anyMatch(t -> t.contains("我")));

        ((EditText) view(R.id.search_result_fragment_head_search_et)).setText("猫");
        view(R.id.search_result_fragment_head_search_v).performClick();
        // Waits for exactly 3 rows. The previous results had more, so results() alone could return
        // the old list at once.
        AppRun.waitFor(() -> rows(view(R.id.search_result_fragment_rc)) == 3);
        SwipeRecyclerView cats = results();
        assertEquals(3, rows(cats));
        open(cats.findViewHolderForAdapterPosition(0).itemView, MainBaseActivity.ITEM_DETAIL_FRAGMENT);

        // The back buttons unwind detail, results and search in turn, back to the portal.
        open(view(R.id.item_detail_fragment_back_v), MainBaseActivity.SEARCH_RESULT_FRAGMENT);
        open(view(R.id.search_result_fragment_head_back_v), MainBaseActivity.SEARCH_FRAGMENT);
        open(view(R.id.search_fragment_head_back_v), MainBaseActivity.GX_FRAGMENT);
    }

    @Test
    public void discoverShowsTopicsTheUsersOwnAndOpensTopicsResultsAndSections() throws Exception {
        // Set before launch so the discover screen loads as user 2.
        DataUtils.setUid(RuntimeEnvironment.getApplication(), "2");
        main = AppRun.launch();
        main.switchFragment(MainBaseActivity.DS_FRAGMENT, "{\"from\":\"GX_FRAGMENT\"}", true, null, null, null);
        AppRun.waitFor(() -> main.mCurrentFragment.getView() != null);
        FlowLayout topics = (FlowLayout) view(R.id.ds_fragment_fl_container);
        // The first topic set has three entries; clicking ds_fragment_ht2_v must replace it with a
        // set of one.
        AppRun.waitFor(() -> topics.getChildCount() == 3);
        assertEquals(Arrays.asList("上班那些事", "萌娃语录", "校园趣事"), AppRun.texts(topics));
        view(R.id.ds_fragment_ht2_v).performClick();
        AppRun.waitFor(() -> topics.getChildCount() == 1);
        assertEquals(Arrays.asList("校园趣事"), AppRun.texts(topics));

        open(topics.getChildAt(0), MainBaseActivity.HT_FRAGMENT);
        open(view(R.id.ht_fragment_back_v), MainBaseActivity.DS_FRAGMENT);

        ((EditText) view(R.id.ds_fragment_head_search_et)).setText("猫");
        open(view(R.id.ds_fragment_head_search_v), MainBaseActivity.SEARCH_RESULT_FRAGMENT);
        assertEquals(3, rows(results()));
        open(view(R.id.search_result_fragment_head_back_v), MainBaseActivity.DS_FRAGMENT);

        // Tiles and section tags are paired by index. Each tile must open its section, and system
        // back must return to discover.
        List<Integer> tiles = Arrays.asList(R.id.ds_fragment_block_jiong_iv, R.id.ds_fragment_block_jzw_iv,
                R.id.ds_fragment_block_cdm_iv, R.id.ds_fragment_block_rkl_iv, R.id.ds_fragment_block_xhy_iv,
                R.id.ds_fragment_block_jinju_iv);
        List<String> sections = Arrays.asList(MainBaseActivity.JIONG_FRAGMENT, MainBaseActivity.DZH_JZW_FRAGMENT,
                MainBaseActivity.DZH_CDM_FRAGMENT, MainBaseActivity.DZH_RKL_FRAGMENT, MainBaseActivity.DZH_XHY_FRAGMENT,
                MainBaseActivity.JINJU_FRAGMENT);
        for (int i = 0; i < tiles.size(); i++) {
            open(view(tiles.get(i)), sections.get(i));
            main.onBackPressed();
            assertEquals(MainBaseActivity.DS_FRAGMENT, main.mCurrentFragment.mFragmentName);
        }
    }
}
