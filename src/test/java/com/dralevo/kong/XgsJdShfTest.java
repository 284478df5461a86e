/*
 * Robolectric tests that drive three list screens opened from the portal (XGS, JD and SHF) against
 * a local StubServer, which is started before each test and stopped after it. open launches one
 * MainActivity per test and switches it to the tagged fragment; page waits until one of a host's
 * tabs has loaded items; row scrolls a tab's RecyclerView so that a holder exists for the
 * position; back presses Back and checks which fragment it reached. After each UI action the main
 * looper is idled so that posted work runs before the assertions. The last test calls ShfParse
 * directly, without any UI.
 */
package com.dralevo.kong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.fragmentbase.ListPageBaseFragment;
import com.dralevo.kong.fragmentbase.TabHostBaseFragment;
import com.dralevo.kong.parse.ShfParse;
import com.dralevo.kong.pojo.ShfPojo;
import com.dralevo.kong.pojo.XgsArticlePojo;
import com.dralevo.kong.server.StubServer;
import com.dralevo.kong.utils.DataUtils;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class XgsJdShfTest {
    private StubServer server;
    /**
     * Null until the first open call in a test; JUnit makes a new instance for each test method,
     * so each test launches its own activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Runs before every test so the screens load their lists from it; the empty-state test
        // stops it early.
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a screen as its callers would, from the portal. */
    private TabHostBaseFragment open(String tag) {
        if (main == null) {
            main = AppRun.launch();
        }
        // The extra names GX_FRAGMENT as the origin, and the tests expect Back to return there.
        main.switchFragment(tag, "{\"from\":\"GX_FRAGMENT\"}", true, null, null, null);
        // Runs the posted fragment switch so that mCurrentFragment is already the new screen when
        // the assertion checks it.
        ShadowLooper.idleMainLooper();
        assertEquals(tag, main.mCurrentFragment.mFragmentName);
        return (TabHostBaseFragment) main.mCurrentFragment;
    }

    @SuppressWarnings("unchecked")
    private <T> ListPageBaseFragment<T> page(TabHostBaseFragment host, int index) throws Exception {
        ListPageBaseFragment<T> page = (ListPageBaseFragment<T>) host.mFragments.get(index);
        // Blocks until the tab's first load has put at least one item in mItems, so callers can
        // read the list straight away.
        AppRun.waitFor(() -> page.mItems.size() > 0);
        return page;
    }

    private View row(ListPageBaseFragment<?> page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.gx_tab_fragment_rc);
        // A RecyclerView binds holders only for rows on screen, so scrolling first and then idling
        // the looper is what lets findViewHolderForAdapterPosition find the row.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void back(String to) {
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(to, main.mCurrentFragment.mFragmentName);
    }

    @Test
    public void xgsListsEachSubClassPagesAndOpensTheWholeArticle() throws Exception {
        TabHostBaseFragment xgs = open(MainBaseActivity.XGS_FRAGMENT);
        assertTrue(AppRun.texts(xgs.getView()).containsAll(Arrays.asList(xgs.mTitles)));
        // The loop starts at 1 because tab 0 loads more as it scrolls, so it is checked below
        // after paging to 12 items.
        int[] sizes = {10, 2, 2, 3, 2, 3};
        for (int i = 1; i < sizes.length; i++) {
            assertEquals(sizes[i], page(xgs, i).mItems.size());
        }
        assertEquals(Arrays.asList("脚印", "消失的蛋糕"), page(xgs, 1).mItems.stream()
                .map(p -> ((XgsArticlePojo) p).getTitle()).collect(Collectors.toList()));

        ListPageBaseFragment<XgsArticlePojo> latest = page(xgs, 0);
        RecyclerView list = latest.getView().findViewById(R.id.gx_tab_fragment_rc);
        // Scrolling must fetch past the first load; it stops once tab 0 holds 12 items, and
        // exactly 12 are expected.
        AppRun.scrollUntil(list, () -> latest.mItems.size(), 12);
        assertEquals(12, latest.mItems.size());

        XgsArticlePojo first = latest.mItems.get(0);
        TextView start = row(latest, 0).findViewById(R.id.item_xgs_text_tv);
        // In the list the text is clipped to 3 lines; the detail screen below shows the same
        // content with no line limit (getMaxLines gives Integer.MAX_VALUE).
        assertEquals(3, start.getMaxLines());
        row(latest, 0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainBaseActivity.ITEM_DETAIL_FRAGMENT, main.mCurrentFragment.mFragmentName);
        RecyclerView detail = main.mCurrentFragment.getView().findViewById(R.id.item_detail_fragment_rc);
        TextView whole = detail.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_xgs_text_tv);
        assertEquals(first.getContent(), whole.getText().toString());
        assertEquals(Integer.MAX_VALUE, whole.getMaxLines());
        // The detail screen's own back view returns to XGS, and the activity's Back then goes from
        // XGS to the portal.
        main.mCurrentFragment.getView().findViewById(R.id.item_detail_fragment_back_v).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainBaseActivity.XGS_FRAGMENT, main.mCurrentFragment.mFragmentName);
        back(MainBaseActivity.GX_FRAGMENT);
    }

    @Test
    public void jdShowsNineTitledTabsOfArticles() throws Exception {
        TabHostBaseFragment jd = open(MainBaseActivity.JD_FRAGMENT);
        TabLayout tabs = jd.getView().findViewById(R.id.jd_fragment_tablayout);
        assertEquals(9, tabs.getTabCount());
        // Tab 8 is the last of the nine; the pager is moved there so that its page is created and
        // starts loading.
        assertEquals("其他", tabs.getTabAt(8).getText().toString());
        ((ViewPager) jd.getView().findViewById(R.id.jd_fragment_vp)).setCurrentItem(8, false);
        for (int i : new int[]{0, 8}) {
            List<XgsArticlePojo> items = this.<XgsArticlePojo>page(jd, i).mItems;
            assertEquals(10, items.size());
            // Every article on every JD tab must report the base class "xgs".
            assertTrue(items.stream().allMatch(p -> "xgs".equals(p.getBaseClass())));
        }
        back(MainBaseActivity.GX_FRAGMENT);
    }

    @Test
    public void shfListsNewestAndMostLikedWithRepliesAndItsActionsWork() throws Exception {
        // Uid 2 is stored before SHF opens, so the like and comment actions that follow run as
        // that user.
        DataUtils.setUid(RuntimeEnvironment.getApplication(), "2");
        TabHostBaseFragment shf = open(MainBaseActivity.SHF_FRAGMENT);
        assertTrue(AppRun.texts(shf.getView().findViewById(R.id.shf_fragment_tablayout)).containsAll(Arrays.asList("最新", "推荐")));
        ListPageBaseFragment<ShfPojo> newest = page(shf, 0);
        // Both tabs hold the same three posts: newest orders them 1222, 1221, 141 and the second
        // tab orders them 1221, 141, 1222.
        assertEquals(Arrays.asList(1222, 1221, 141), newest.mItems.stream().map(ShfPojo::getId).collect(Collectors.toList()));
        assertEquals(Arrays.asList(1221, 141, 1222), this.<ShfPojo>page(shf, 1).mItems.stream().map(ShfPojo::getId).collect(Collectors.toList()));
        assertTrue(AppRun.texts(row(newest, 1)).containsAll(Arrays.asList("一句话让你破防", "你已经很努力了", "妈妈说饭好了")));

        row(newest, 1).findViewById(R.id.item_shf_bottom_ding_iv).performClick();
        // One click on the like icon of post 1221 (row 1) makes its count read 13.
        assertEquals("13", ((TextView) row(newest, 1).findViewById(R.id.item_shf_bottom_ding_tv)).getText().toString());
        // Refreshes up to 20 times until the reloaded post 1221 reports the like (getHasZan not
        // 0), then checks that the stored count is also 13.
        for (int i = 0; i < 20 && newest.mItems.get(1).getHasZan() == 0; i++) {
            boolean[] done = {false};
            // fresh reloads the page and runs the callback once it is done; the one-element array
            // gives the lambda a flag it can set.
            newest.fresh(() -> done[0] = true);
            AppRun.waitFor(() -> done[0]);
        }
        assertEquals(13, (int) newest.mItems.get(1).getZanCnt());

        row(newest, 1).findViewById(R.id.item_shf_bottom_share_v).performClick();
        main.findViewById(R.id.sheet_share_system_v).performClick();
        // The share sheet's system option starts a chooser, and the text to be shared is in the
        // intent wrapped inside it.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Three lines are shared, and each one ends in a newline, the last one included.
        assertEquals("一句话让你破防\n妈妈说饭好了\n你已经很努力了\n", send.getStringExtra(Intent.EXTRA_TEXT));

        row(newest, 1).findViewById(R.id.item_shf_bottom_comment_v).performClick();
        View sheet = shf.getView().findViewById(R.id.shf_fragment_bottomsheet);
        ((EditText) sheet.findViewById(R.id.sheet_comment_ed)).setText("笑出声");
        sheet.findViewById(R.id.sheet_comment_send_v).performClick();
        // Waits until the comment that was just sent shows up in the sheet's list, then asserts it
        // there.
        AppRun.waitFor(() -> AppRun.texts(sheet.findViewById(R.id.sheet_comment_rc)).contains("笑出声"));
        assertTrue(AppRun.texts(sheet.findViewById(R.id.sheet_comment_rc)).contains("笑出声"));
        // The first Back closes the comment sheet and stays on SHF; the second goes to the portal.
        back(MainBaseActivity.SHF_FRAGMENT);
        back(MainBaseActivity.GX_FRAGMENT);
    }

    @Test
    public void withTheServerStoppedEveryListShowsItsEmptyState() throws Exception {
        // With the server down every load fails, yet each list's fresh must still call back and
        // leave mItems empty.
        server.stop();
        for (String tag : new String[]{MainBaseActivity.XGS_FRAGMENT, MainBaseActivity.JD_FRAGMENT, MainBaseActivity.SHF_FRAGMENT}) {
            // Only the first tab of each screen is checked; open keeps using the activity launched
            // in the first iteration.
            ListPageBaseFragment<?> first = (ListPageBaseFragment<?>) open(tag).mFragments.get(0);
            boolean[] done = {false};
            first.fresh(() -> done[0] = true);
            AppRun.waitFor(() -> done[0]);
            assertTrue(done[0]);
            assertEquals(0, first.mItems.size());
        }
    }

    @Test
    public void shfParseKeepsRepliesAndDefaultsMissingFields() {
        // Of the two posts only id 7 is kept (id 9 has nothing but an id); id 7 has no content and
        // no hasZan, so it gets "" and 0, and its nested shfs reply keeps its descr.
        List<ShfPojo> posts = ShfParse.parseShf("{\"data\":[{\"id\":7,\"baseclass\":\"shf\",\"shfs\":[{\"id\":8,\"descr\":\"对\"}]},{\"id\":9}]}");
        assertEquals(1, posts.size());
        assertEquals("", posts.get(0).getContent());
        assertEquals(0, (int) posts.get(0).getHasZan());
        assertEquals("对", posts.get(0).getShfs().get(0).getDescr());
        // A body that isn't JSON, such as an HTML error page, gives an empty list and no
        // exception.
        assertEquals(0, ShfParse.parseShf("<html>502</html>").size());
    }
}
