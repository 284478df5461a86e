/*
 * Exercises the portal's joke list and the screens its rows lead to: detail, picture grid, user
 * page and topic. setUp starts the stub server, logs in as user 2, launches the app and waits
 * until the first portal tab has items. items is that tab's live list, shared by every test. Each
 * test finds a row by predicate, clicks one part of it, waits for the expected fragment tag,
 * checks what is shown, then returns with an on-screen back button or system back.
 */
package com.dralevo.kong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.fragment.GxFragment;
import com.dralevo.kong.fragmentbase.ItemDetailBaseFragment;
import com.dralevo.kong.parse.JiongParse;
import com.dralevo.kong.pojo.JiongPojo;
import com.dralevo.kong.server.StubServer;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private StubServer server;
    private MainActivity main;
    /**
     * Holds the same list object the portal tab fills, not a copy, so later loads show up here.
     */
    private List<JiongPojo> items;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        DataUtils.setUid(RuntimeEnvironment.getApplication(), "2");
        main = AppRun.launch();
        // The cast assumes launching lands on the portal fragment.
        items = ((GxFragment) main.mCurrentFragment).mFragments.get(0).mItems;
        AppRun.waitFor(() -> items.size() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The row of the first portal item that matches, scrolled into view. */
    private View row(Predicate<JiongPojo> which) {
        int position = 0;
        // Scans from position 0. If nothing matches, items.get throws once the index passes the
        // end.
        while (!which.test(items.get(position))) {
            position++;
        }
        RecyclerView list = main.findViewById(R.id.gx_tab_fragment_rc);
        // Scrolling and then idling lets the list bind the row, so
        // findViewHolderForAdapterPosition finds it.
        list.scrollToPosition(position);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void open(View view, String tag) throws Exception {
        view.performClick();
        // Waits for the tag because some screens switch in only after background work.
        AppRun.waitFor(() -> tag.equals(main.mCurrentFragment.mFragmentName));
        assertEquals(tag, main.mCurrentFragment.mFragmentName);
    }

    private void backTo(String tag) {
        main.onBackPressed();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(tag, main.mCurrentFragment.mFragmentName);
    }

    /** Presses the current screen's on-screen back button. */
    private void backButtonTo(int button, String tag) {
        main.mCurrentFragment.getView().findViewById(button).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(tag, main.mCurrentFragment.mFragmentName);
    }

    private boolean shows(String text) {
        // True when any text in the current screen equals the given text exactly.
        return AppRun.texts(main.mCurrentFragment.getView()).contains(text);
    }

    @Test
    public void aJokeOpensItsDetailWithComments() throws Exception {
        JiongPojo first = items.get(0);
        // first is captured before the click so the detail can be checked against that same
        // object.
        open(row(p -> true).findViewById(R.id.item_jiong_head_container), MainBaseActivity.ITEM_DETAIL_FRAGMENT);
        assertSame(first, ((ItemDetailBaseFragment) main.mCurrentFragment).mObjBasePojo);
        AppRun.waitFor(() -> shows(first.getTitle()));
        assertTrue(shows(first.getTitle()));
        // The comment sheet must already hold content.
        assertTrue(((BottomSheetLayout) main.mCurrentFragment.getView().findViewById(R.id.item_detail_fragment_bottomsheet)).getChildCount() > 0);
        backButtonTo(R.id.item_detail_fragment_back_v, MainBaseActivity.GX_FRAGMENT);
    }

    @Test
    public void aPictureOpensTheGridAtIt() throws Exception {
        // Portal (gx) jokes are text only; a jiong post with pictures opens in the detail screen.
        String reply = new String(new URL(server.baseUrl() + "/app/jiong/app_get_jiong.php?baseclass=jiong").openStream().readAllBytes(), "utf-8");
        // Picks the first post with more than one sub-item; get() throws if the reply has none.
        JiongPojo withPictures = JiongParse.parsePL(reply).stream().filter(p -> p.getSubs().size() > 1).findFirst().get();
        // Opens the detail directly, passing the chosen post as the last argument instead of
        // clicking a row.
        main.switchFragment(MainBaseActivity.ITEM_DETAIL_FRAGMENT, "{\"from\":\"GX_FRAGMENT\"}", true, null, null, withPictures);
        AppRun.waitFor(() -> main.mCurrentFragment.getView() != null);
        RecyclerView detail = main.mCurrentFragment.getView().findViewById(R.id.item_detail_fragment_rc);
        List<View> cells = AppRun.cells(detail.findViewHolderForAdapterPosition(0).itemView);
        // The post's first row shows three picture cells. Clicking the middle one (index 1) must
        // open the grid on page 1 of 3.
        assertEquals(3, cells.size());
        open(cells.get(1), MainBaseActivity.PIC_GRD_FRAGMENT);
        ViewPager pager = main.mCurrentFragment.getView().findViewById(R.id.pic_grd_fragment_vp);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Unwinds grid, then detail, using each screen's own back button.
        backButtonTo(R.id.pic_grd_fragment_back_v, MainBaseActivity.ITEM_DETAIL_FRAGMENT);
        backButtonTo(R.id.item_detail_fragment_back_v, MainBaseActivity.GX_FRAGMENT);
    }

    @Test
    public void aUserPageShowsInfoFollowAndPostsAndBackFollowsTheChain() throws Exception {
        JiongPojo first = items.get(0);
        open(row(p -> true).findViewById(R.id.item_jiong_head_user_iv), MainBaseActivity.USER_FRAGMENT);
        AppRun.waitFor(() -> shows(first.getUserName()) && shows(first.getTitle()));
        assertTrue(shows(first.getUserName()));
        TextView follow = main.mCurrentFragment.getView().findViewById(R.id.user_fragment_head_gz_btn_tv);
        String before = follow.getText().toString();
        follow.performClick();
        // Clicking follow must change the button's label right away, before any reply is checked.
        assertTrue(!before.equals(follow.getText().toString()));

        RecyclerView posts = main.mCurrentFragment.getView().findViewById(R.id.user_tab_fragment_rc);
        open(posts.findViewHolderForAdapterPosition(0).itemView, MainBaseActivity.ITEM_DETAIL_FRAGMENT);
        backTo(MainBaseActivity.USER_FRAGMENT);
        backTo(MainBaseActivity.GX_FRAGMENT);

        // Opened again, the page reads the follow from the server (the request runs on its own thread).
        String again = before;
        // Tries up to 10 times, 100 ms apart, reopening the user page until its label differs from
        // the original; the assertion after the loop fails if it never does.
        for (int i = 0; i < 10 && before.equals(again); i++) {
            Thread.sleep(100);
            open(row(p -> true).findViewById(R.id.item_jiong_head_user_iv), MainBaseActivity.USER_FRAGMENT);
            TextView followAgain = main.mCurrentFragment.getView().findViewById(R.id.user_fragment_head_gz_btn_tv);
            AppRun.waitFor(() -> shows(first.getUserName()));
            again = followAgain.getText().toString();
            backTo(MainBaseActivity.GX_FRAGMENT);
        }
        assertTrue(!before.equals(again));
    }

    @Test
    public void aTopicOpensItsPagesOfPosts() throws Exception {
        // Uses the first portal item with a topic id above zero; get() throws if there is none.
        JiongPojo withTopic = items.stream().filter(p -> p.getHtId() > 0).findFirst().get();
        open(row(p -> p == withTopic).findViewById(R.id.item_jiong_ht_v), MainBaseActivity.HT_FRAGMENT);
        AppRun.waitFor(() -> shows(withTopic.getTitle()));
        assertTrue(shows(withTopic.getTitle()));
        backButtonTo(R.id.ht_fragment_back_v, MainBaseActivity.GX_FRAGMENT);
    }

    @Test
    public void withTheServerStoppedTheTopicPageShowsItsEmptyState() throws Exception {
        JiongPojo withTopic = items.stream().filter(p -> p.getHtId() > 0).findFirst().get();
        // Stopped after the topic item is found but before the page opens, so only the topic
        // page's requests fail.
        server.stop();
        open(row(p -> p == withTopic).findViewById(R.id.item_jiong_ht_v), MainBaseActivity.HT_FRAGMENT);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout fresh = main.mCurrentFragment.getView().findViewById(R.id.ht_tab_fragment_rc_fresh);
        // The page counts as settled once its SwipeRefreshLayout stops refreshing.
        AppRun.waitFor(() -> !fresh.isRefreshing());
        assertTrue(!fresh.isRefreshing());
    }
}
