/*
 * Robolectric tests of the picture list and the quotes screens. Each runs logged in as uid 2
 * against a fresh StubServer, with MainActivity launched in setUp. Screens are opened with FROM_GX
 * as their argument, and later screens are reached by clicking views in rows. open and
 * backButtonTo check which fragment is current after each step. Lists are checked through their
 * fragments' mItems: a first page holds 10 items and scrolling to the end adds one more.
 */
package com.dralevo.kong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.fragment.JiongFragment;
import com.dralevo.kong.fragmentbase.GxTabBaseFragment;
import com.dralevo.kong.fragmentbase.ListPageBaseFragment;
import com.dralevo.kong.pojo.JinjuPojo;
import com.dralevo.kong.server.StubServer;
import com.dralevo.kong.utils.DataUtils;
import com.nex3z.flowlayout.FlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class JiongJinjuTest {
    /**
     * Tells the opened screen it came from GX_FRAGMENT, which is where its back leads in these
     * tests.
     */
    private static final String FROM_GX = "{\"from\":\"GX_FRAGMENT\"}";
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        DataUtils.setUid(RuntimeEnvironment.getApplication(), "2");
        main = AppRun.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View screen() {
        return main.mCurrentFragment.getView();
    }

    private void open(View view, String tag) throws Exception {
        view.performClick();
        // Waits for both the tag and a created view, so callers can look up views on the new
        // screen at once.
        AppRun.waitFor(() -> tag.equals(main.mCurrentFragment.mFragmentName) && screen() != null);
        assertEquals(tag, main.mCurrentFragment.mFragmentName);
    }

    /** Opens a screen as its callers do, from the portal. */
    private void show(String tag) throws Exception {
        main.switchFragment(tag, FROM_GX, true, null, null, null);
        AppRun.waitFor(() -> screen() != null);
    }

    private void backButtonTo(int button, String tag) {
        screen().findViewById(button).performClick();
        // Only one idle runs before the check, so the switch has to complete within it.
        ShadowLooper.idleMainLooper();
        assertEquals(tag, main.mCurrentFragment.mFragmentName);
    }

    /** The row of the page's first item that matches, scrolled into view. */
    private <T> View row(ListPageBaseFragment<T> page, Predicate<T> which) {
        int position = 0;
        // A linear search that throws once it runs past the list if no item matches.
        while (!which.test(page.mItems.get(position))) {
            position++;
        }
        RecyclerView list = page.getView().findViewById(R.id.gx_tab_fragment_rc);
        // Scrolling first makes sure the row has a view holder to return.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the end until the page holds the expected count. */
    private void loadMore(ListPageBaseFragment<?> page, int expected) throws Exception {
        RecyclerView list = page.getView().findViewById(R.id.gx_tab_fragment_rc);
        AppRun.scrollUntil(list, () -> page.mItems.size(), expected);
        assertEquals(expected, page.mItems.size());
    }

    @SuppressWarnings("unchecked")
    private ListPageBaseFragment<JinjuPojo> quotes(String title, int count) throws Exception {
        ListPageBaseFragment<JinjuPojo> page = (ListPageBaseFragment<JinjuPojo>) main.mCurrentFragment;
        // Waits for the exact count, then also checks the screen's title, so the list is known to
        // be loaded and to be the right one.
        AppRun.waitFor(() -> page.mItems.size() == count);
        assertEquals(count, page.mItems.size());
        assertEquals(title, ((TextView) screen().findViewById(R.id.jinju_fragment_title_tv)).getText().toString());
        return page;
    }

    private JinjuPojo quote(ListPageBaseFragment<JinjuPojo> page, String content) {
        // The first item with exactly this content; get throws if there is none.
        return page.mItems.stream().filter(p -> content.equals(p.getContent())).findFirst().get();
    }

    @Test
    public void picturesListPagesRefreshesAndAPictureOpensTheGridAtIt() throws Exception {
        show(MainBaseActivity.JIONG_FRAGMENT);
        JiongFragment jiong = (JiongFragment) main.mCurrentFragment;
        GxTabBaseFragment tab = jiong.mFragments.get(0);
        AppRun.waitFor(() -> tab.mItems.size() > 0);
        assertEquals(10, tab.mItems.size());
        assertTrue(tab.mItems.stream().allMatch(p -> "jiong".equals(p.getBaseClass())));
        assertTrue(AppRun.texts(jiong.getView()).containsAll(java.util.Arrays.asList("趣图", tab.mItems.get(0).getTitle())));
        // An item with no subs is a single-picture post; its image loads asynchronously, hence the
        // wait.
        ImageView picture = row(tab, p -> p.getSubs().isEmpty()).findViewById(R.id.item_jiong_img_iv);
        AppRun.waitFor(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());

        // Scrolling to the end loads one more item; the refresh then drops back to the first
        // page's 10.
        loadMore(tab, 11);
        View refresh = jiong.getView().findViewById(R.id.gx_fragment_refresh_iv);
        refresh.performClick();
        // The refresh icon animates while the reload runs, so a cleared animation marks the end of
        // the refresh.
        AppRun.waitFor(() -> refresh.getAnimation() == null);
        assertEquals(10, tab.mItems.size());

        row(tab, p -> true).findViewById(R.id.item_jiong_bottom_comment_v).performClick();
        assertTrue(jiong.jiong_fragment_bottomsheet.getChildCount() > 0);
        // Back closes the comment sheet that was just opened.
        main.onBackPressed();

        // Seed post 131: its own picture and two more, one cell each; a cell opens the grid at it.
        List<View> cells = AppRun.cells(row(tab, p -> p.getSubs().size() > 1));
        assertEquals(3, cells.size());
        // Tapping the third cell must open the grid pager on index 2, the same picture.
        open(cells.get(2), MainBaseActivity.PIC_GRD_FRAGMENT);
        ViewPager pager = screen().findViewById(R.id.pic_grd_fragment_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        backButtonTo(R.id.pic_grd_fragment_back_v, MainBaseActivity.JIONG_FRAGMENT);
        // The grid's back button returned to the picture list, and the system back then leads on
        // to GX, the screen the list came from.
        main.onBackPressed();
        assertEquals(MainBaseActivity.GX_FRAGMENT, main.mCurrentFragment.mFragmentName);
    }

    @Test
    public void quotesPageRefreshAndAuthorSourceAndTagEachListTheirOwnAndBackFollowsTheChain() throws Exception {
        show(MainBaseActivity.JINJU_FRAGMENT);
        ListPageBaseFragment<JinjuPojo> all = quotes("金句语录", 10);
        assertTrue(all.mItems.stream().allMatch(p -> "jinju".equals(p.getBaseClass())));
        loadMore(all, 11);
        boolean[] done = {false};
        all.fresh(() -> done[0] = true);
        AppRun.waitFor(() -> done[0]);
        assertEquals(10, all.mItems.size());

        JinjuPojo first = quote(all, "学而不思则罔，思而不学则殆。");
        View row = row(all, p -> p == first);
        // The row shows the content, the author, the source in brackets and each tag prefixed with
        // a hash.
        assertTrue(AppRun.texts(row).containsAll(java.util.Arrays.asList(first.getContent(), "孔子", "《论语》", "# 学习", "# 思考")));

        open(row.findViewById(R.id.item_jinju_author_tv), MainBaseActivity.JINJU_BYS_FRAGMENT);
        ListPageBaseFragment<JinjuPojo> byAuthor = quotes("孔子", 3);
        assertTrue(byAuthor.mItems.stream().allMatch(p -> "孔子".equals(p.getAuthor())));

        open(row(byAuthor, p -> true).findViewById(R.id.item_jinju_refer_tv), MainBaseActivity.JINJU_BYS_FRAGMENT);
        ListPageBaseFragment<JinjuPojo> byRefer = quotes("《论语》", 3);
        // The title wraps the source in brackets, while each item holds it bare.
        assertTrue(byRefer.mItems.stream().allMatch(p -> "论语".equals(p.getRefer())));

        // A quote whose tags start with the tested tag puts that tag in the first chip of its tag
        // layout.
        FlowLayout tags = row(byRefer, p -> p.getTags().startsWith("学习")).findViewById(R.id.item_jinju_fl_contianer);
        open(tags.getChildAt(0), MainBaseActivity.JINJU_BYS_FRAGMENT);
        ListPageBaseFragment<JinjuPojo> byTag = quotes("# 学习", 4);
        // Semicolons on both sides match whole tags only: tags a;b give ;a;b;, which contains ;a;,
        // while tags ab;c give ;ab;c;, which does not.
        assertTrue(byTag.mItems.stream().allMatch(p -> (";" + p.getTags() + ";").contains(";学习;")));

        // One press of the back button leaves all three filtered lists at once for the quotes
        // list, and a second returns to GX.
        backButtonTo(R.id.jinju_fragment_back_v, MainBaseActivity.JINJU_FRAGMENT);
        backButtonTo(R.id.jinju_fragment_back_v, MainBaseActivity.GX_FRAGMENT);
    }

    @Test
    public void aQuoteIsLikedCommentedAndSharedAsAPicture() throws Exception {
        show(MainBaseActivity.JINJU_FRAGMENT);
        ListPageBaseFragment<JinjuPojo> all = quotes("金句语录", 10);
        JinjuPojo first = all.mItems.get(0);
        int likes = first.getZanCnt(), comments = first.getCommentCnt();
        row(all, p -> p == first).findViewById(R.id.item_jinju_bottom_ding_v).performClick();

        View sheet = screen().findViewById(R.id.jinju_fragment_bottomsheet);
        row(all, p -> p == first).findViewById(R.id.item_jinju_bottom_comment_v).performClick();
        ((EditText) sheet.findViewById(R.id.sheet_comment_ed)).setText("说得好");
        sheet.findViewById(R.id.sheet_comment_send_v).performClick();
        RecyclerView list = sheet.findViewById(R.id.sheet_comment_rc);
        AppRun.waitFor(() -> AppRun.texts(list).contains("说得好"));
        assertTrue(AppRun.texts(list).contains("说得好"));
        // Back closes the comment sheet before the list is reloaded.
        main.onBackPressed();

        JinjuPojo reloaded = first;
        // Reloads up to 20 times, until the first item shows both the like and the new comment,
        // since each request answers on another thread.
        for (int i = 0; i < 20 && (reloaded.getHasZan() == 0 || reloaded.getCommentCnt() == comments); i++) {
            boolean[] done = {false};
            all.fresh(() -> done[0] = true);
            AppRun.waitFor(() -> done[0]);
            reloaded = all.mItems.get(0);
        }
        assertEquals(likes + 1, (int) reloaded.getZanCnt());
        assertEquals(comments + 1, (int) reloaded.getCommentCnt());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Only a quote with an image is shared as a picture.
        row(all, p -> !p.getImg().isEmpty()).findViewById(R.id.item_jinju_bottom_share_v).performClick();
        sheet.findViewById(R.id.sheet_share_system_v).performClick();
        Intent[] chooser = {null};
        // getNextStartedActivity removes the intent it returns, so the result is kept in an array
        // the lambda can set.
        AppRun.waitFor(() -> (chooser[0] = shadowOf(main).getNextStartedActivity()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void withTheServerStoppedBothListsShowTheirEmptyState() throws Exception {
        // Stopping the server before the screens open makes every list request fail.
        server.stop();
        // Reading the empty-state text from the app's resources keeps the check independent of its
        // wording.
        String empty = main.getString(R.string.x_recycler_data_empty);
        show(MainBaseActivity.JIONG_FRAGMENT);
        View jiong = screen();
        AppRun.waitFor(() -> AppRun.texts(jiong).contains(empty));
        assertTrue(AppRun.texts(jiong).contains(empty));
        show(MainBaseActivity.JINJU_FRAGMENT);
        AppRun.waitFor(() -> AppRun.texts(screen()).contains(empty));
        assertTrue(AppRun.texts(screen()).contains(empty));
    }
}
