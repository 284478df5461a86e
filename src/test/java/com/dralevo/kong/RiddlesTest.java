/*
 * Drives the riddle screens of MainActivity under Robolectric against a local StubServer, which is
 * started before each test and stopped after it. Each test launches the app through AppRun and
 * opens a screen by its tag with switchFragment, passing the portal as the caller. It then selects
 * a tab page through the pager and compares the ids that tab holds with the ids the server returns
 * for the same kind and sub-class. The view helpers walk the live view tree to find the pager and
 * the tab titles. The last test calls DzhParse directly with hand-written replies.
 */
package com.dralevo.kong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.fragmentbase.ItemDetailBaseFragment;
import com.dralevo.kong.fragmentbase.RklBaseFragment;
import com.dralevo.kong.fragmentbase.RklTabBaseFragment;
import com.dralevo.kong.parse.DzhParse;
import com.dralevo.kong.pojo.DzhPojo;
import com.dralevo.kong.server.StubServer;
import com.dralevo.kong.utils.DataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RiddlesTest {
    /**
     * Created in setUp and stopped in tearDown; the empty-state test also stops it early, before
     * the app is launched.
     */
    private StubServer server;
    /**
     * Assigned by each test rather than in setUp, so a test can stop the server before the app
     * starts.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a riddle screen as its callers do, from the portal. */
    private RklBaseFragment open(String tag) {
        // The extra names the portal as the caller, which is where back() later expects to land.
        main.switchFragment(tag, "{\"from\":\"GX_FRAGMENT\"}", true, null, null, null);
        // Idling the main looper lets the switch finish before mCurrentFragment is read.
        ShadowLooper.idleMainLooper();
        assertEquals(tag, main.mCurrentFragment.mFragmentName);
        return (RklBaseFragment) main.mCurrentFragment;
    }

    /** Shows tab index by a swipe and waits for its riddles. */
    private RklTabBaseFragment tab(RklBaseFragment screen, int index) throws Exception {
        // Passing false jumps straight to the page. The wait that follows blocks until the tab
        // holds at least one riddle, so callers compare lists only after the first load.
        pager(screen).setCurrentItem(index, false);
        // Relies on mFragments being indexed the same way as the pager's pages.
        RklTabBaseFragment tab = screen.mFragments.get(index);
        AppRun.waitFor(() -> tab.mItems.size() > 0);
        return tab;
    }

    private List<Integer> ids(List<DzhPojo> items) {
        // Keeps list order, so comparing two id lists also checks that the order matches.
        return items.stream().map(DzhPojo::getId).collect(Collectors.toList());
    }

    /**
     * Returns the whole reply decoded as UTF-8, or null if the request fails for any reason.
     */
    private static String read(String url) {
        try {
            return new String(new URL(url).openStream().readAllBytes(), "utf-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** The ids the server lists for a kind and sub-class, newest first. */
    private List<Integer> serverIds(String kind, String subClass) {
        // Queries the same endpoint the app uses. The tests pass "-1" as the sub-class for each
        // screen's first tab.
        String reply = read(server.baseUrl() + "/app/dzh/app_get_dzh.php?baseclass=" + kind + "&subclass=" + subClass);
        JSONArray data = JSON.parseObject(reply).getJSONArray("data");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            ids.add(data.getJSONObject(i).getInteger("id"));
        }
        return ids;
    }

    /**
     * Depth-first, pre-order search that tests the view itself first and returns the first match,
     * or null when nothing in the subtree matches.
     */
    private View find(View view, Predicate<View> which) {
        if (which.test(view)) {
            return view;
        }
        // The instanceof check in the loop condition means leaf views are never cast to ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private TextView title(View tabs, String text) {
        // Matches a TextView whose whole text equals the given title exactly.
        return (TextView) find(tabs, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
    }

    private ViewPager pager(RklBaseFragment screen) {
        return (ViewPager) find(screen.getView(), v -> v instanceof ViewPager);
    }

    private View row(RklTabBaseFragment tab, int position) {
        RecyclerView list = tab.getView().findViewById(R.id.gx_tab_fragment_rc);
        // Only rows the RecyclerView has bound have a view holder, so this works for rows already
        // on screen, such as position 0.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void back(String to) {
        // Presses system back, then checks which screen is now current.
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(to, main.mCurrentFragment.mFragmentName);
    }

    @Test
    public void theRklScreenShowsItsTabsPagesAndRefreshesTheCurrentOne() throws Exception {
        main = AppRun.launch();
        RklBaseFragment rkl = open(MainBaseActivity.DZH_RKL_FRAGMENT);
        View tabs = rkl.getView().findViewById(R.id.rkl_fragment_tablayout);
        // Uses containment, so tab order and any extra tabs are not checked.
        assertTrue(AppRun.texts(tabs).containsAll(Arrays.asList("最新", "儿童", "最难", "经典", "英语", "数字")));
        RklTabBaseFragment all = tab(rkl, 0);
        // The first tab shows only the first page, the first 10 server ids. For example, with 25
        // ids on the server, ids 1 to 10 of that list are shown here.
        assertEquals(serverIds("rkl", "-1").subList(0, 10), ids(all.mItems));

        RecyclerView list = all.getView().findViewById(R.id.gx_tab_fragment_rc);
        // Scrolls until the item count reaches the server's full count, which makes the tab load
        // the remaining pages.
        AppRun.scrollUntil(list, () -> all.mItems.size(), serverIds("rkl", "-1").size());
        assertEquals(serverIds("rkl", "-1"), ids(all.mItems));

        // Clicking the third title must move the pager to page 2 and colour that title
        // colorPrimaryFontBlack, while the first title shows a different colour.
        title(tabs, "最难").performClick();
        RklTabBaseFragment zn = tab(rkl, 2);
        assertEquals(2, pager(rkl).getCurrentItem());
        int selected = main.getResources().getColor(R.color.colorPrimaryFontBlack);
        assertEquals(selected, title(tabs, "最难").getCurrentTextColor());
        assertTrue(selected != title(tabs, "最新").getCurrentTextColor());
        // Compared against the full server list with no scrolling, so this tab's list fits in its
        // first load.
        assertEquals(serverIds("rkl", "zn"), ids(zn.mItems));

        // Emptying mItems first proves the refresh button refills the list from the server rather
        // than leaving old items in place.
        zn.mItems.clear();
        View refresh = rkl.getView().findViewById(R.id.rkl_fragment_refresh_iv);
        refresh.performClick();
        // The test treats the refresh icon's animation being cleared as the end of the refresh.
        AppRun.waitFor(() -> refresh.getAnimation() == null);
        assertNull(refresh.getAnimation());
        assertEquals(serverIds("rkl", "zn"), ids(zn.mItems));
        back(MainBaseActivity.GX_FRAGMENT);
    }

    @Test
    public void cdmJzwAndXhyListTheirKindsWithTheirAnswers() throws Exception {
        main = AppRun.launch();
        // Each row holds the screen tag, the server kind and the prefix that comes before the
        // answer in a row's text.
        String[][] kinds = {{MainBaseActivity.DZH_CDM_FRAGMENT, "cdm", "谜底: "},
                {MainBaseActivity.DZH_JZW_FRAGMENT, "jzw", "答案: "}};
        for (String[] kind : kinds) {
            RklBaseFragment screen = open(kind[0]);
            RklTabBaseFragment all = tab(screen, 0);
            assertEquals(serverIds(kind[1], "-1"), ids(all.mItems));
            TextView text = row(all, 0).findViewById(R.id.item_dzh_text_tv);
            // A row's text is the prefix joined directly to the item's answer.
            assertEquals(kind[2] + all.mItems.get(0).getAns(), text.getText().toString());
            // Going back after each kind makes the next open start again from the portal.
            back(MainBaseActivity.GX_FRAGMENT);
        }
        // This screen has three tabs, each tied to its own server sub-class in fixed order.
        RklBaseFragment xhy = open(MainBaseActivity.DZH_XHY_FRAGMENT);
        assertEquals(serverIds("xhy", "-1"), ids(tab(xhy, 0).mItems));
        assertEquals(serverIds("xhy", "jd"), ids(tab(xhy, 1).mItems));
        assertEquals(serverIds("xhy", "qw"), ids(tab(xhy, 2).mItems));
    }

    @Test
    public void aRiddleOpensItsDetailAndAuthorAndTakesALikeACommentAndAShare() throws Exception {
        // Set before launch so the like is made as user 2; the check URL below reads the list back
        // for userid=2.
        DataUtils.setUid(RuntimeEnvironment.getApplication(), "2");
        main = AppRun.launch();
        RklBaseFragment rkl = open(MainBaseActivity.DZH_RKL_FRAGMENT);
        RklTabBaseFragment all = tab(rkl, 0);
        DzhPojo first = all.mItems.get(0);
        row(all, 0).findViewById(R.id.item_dzh_middle_container).performClick();
        ShadowLooper.idleMainLooper();
        // assertSame shows the detail screen receives the list's own object, not an equal one.
        assertSame(first, ((ItemDetailBaseFragment) main.mCurrentFragment).mObjBasePojo);
        main.mCurrentFragment.getView().findViewById(R.id.item_detail_fragment_back_v).performClick();
        ShadowLooper.idleMainLooper();
        // The detail's own back button returns to the same fragment instance, not a new one.
        assertSame(rkl, main.mCurrentFragment);

        row(all, 0).findViewById(R.id.item_dzh_head_user_iv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainBaseActivity.USER_FRAGMENT, main.mCurrentFragment.mFragmentName);
        back(MainBaseActivity.DZH_RKL_FRAGMENT);

        // Read before the click. The wait below polls the server until it reports the like, then
        // the count must be exactly one higher, for example 5 before and 6 after.
        int likes = first.getZanCnt();
        row(all, 0).findViewById(R.id.item_dzh_bottom_ding_iv).performClick();
        String url = server.baseUrl() + "/app/dzh/app_get_dzh.php?baseclass=rkl&userid=2";
        // Uses get(0) on the server reply as the same riddle as the first row; both lists are in
        // the server's order.
        AppRun.waitFor(() -> DzhParse.parsePL(read(url)).get(0).getHasZan() == 1);
        assertEquals(likes + 1, (int) DzhParse.parsePL(read(url)).get(0).getZanCnt());

        row(all, 0).findViewById(R.id.item_dzh_bottom_comment_v).performClick();
        // The comment click must put content into the screen's bottom sheet.
        assertTrue(((ViewGroup) rkl.getView().findViewById(R.id.rkl_fragment_bottomsheet)).getChildCount() > 0);
        main.onBackPressed();
        row(all, 0).findViewById(R.id.item_dzh_bottom_share_v).performClick();
        rkl.getView().findViewById(R.id.sheet_share_system_v).performClick();
        // The system share goes out as a chooser, and the actual send intent sits in its
        // EXTRA_INTENT. Its EXTRA_TEXT must be the riddle's content.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(first.getContent(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withTheServerStoppedATabShowsItsEmptyState() throws Exception {
        // Stopped before launch, so every request the screen makes fails.
        server.stop();
        main = AppRun.launch();
        RklBaseFragment rkl = open(MainBaseActivity.DZH_RKL_FRAGMENT);
        String empty = main.getString(R.string.x_recycler_data_empty);
        // The first page's view is read without selecting it, since it is the page shown when the
        // screen opens.
        View page = rkl.mFragments.get(0).getView();
        AppRun.waitFor(() -> AppRun.texts(page).contains(empty));
        assertTrue(AppRun.texts(page).contains(empty));
        assertEquals(0, rkl.mFragments.get(0).mItems.size());
    }

    @Test
    public void theParserSkipsEntriesWithoutAKindAndFillsWhatIsMissing() {
        // The first entry has no baseclass and is dropped. The second is kept, with its missing
        // text fields filled as empty strings and hasZan as 0.
        List<DzhPojo> items = DzhParse.parsePL("{\"data\":[{\"id\":1,\"title\":\"no kind\"},"
                + "{\"id\":2,\"baseclass\":\"xhy\",\"toushi\":\"0\",\"chenghao\":\"0\",\"biaoqian\":\"0\"}]}");
        assertEquals(1, items.size());
        DzhPojo item = items.get(0);
        assertEquals(2, (int) item.getId());
        assertEquals("", item.getAns());
        assertEquals("", item.getContent());
        assertEquals(0, (int) item.getHasZan());
        // Each of the three fields, given as "0" in the input, comes out as an empty string.
        assertEquals(Arrays.asList("", "", ""), Arrays.asList(item.getToushi(), item.getChenghao(), item.getBiaoqian()));
        // A reply that is not JSON and a null reply both give an empty list instead of throwing.
        assertEquals(0, DzhParse.parsePL("<html>502</html>").size());
        assertEquals(0, DzhParse.parsePL(null).size());
    }
}
