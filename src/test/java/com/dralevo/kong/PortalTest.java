/*
 * Exercises the portal fragment, GxFragment, inside MainActivity against a stub server that is
 * started fresh for every test. It reaches into the fragment's tab list and each tab's live item
 * list, waiting through AppRun until a tab has loaded. It checks the tab count and titles, per-tab
 * sub-class filtering and the selected title's colour, paging by ten up to thirty, both refresh
 * paths, the empty state with no server, and a reload after the activity is recreated.
 */
package com.dralevo.kong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.fragment.GxFragment;
import com.dralevo.kong.fragmentbase.GxTabBaseFragment;
import com.dralevo.kong.pojo.JiongPojo;
import com.dralevo.kong.server.StubServer;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Right after launch the portal is the activity's current fragment; the cast fails if another
     * fragment is showing.
     */
    private GxFragment portal(MainActivity main) {
        return (GxFragment) main.mCurrentFragment;
    }

    /**
     * Returns the tab's own mItems list rather than a copy, so callers see later pages and reloads
     * land in it; it first waits until the initial load has put something there.
     */
    private List<JiongPojo> tab(MainActivity main, int index) throws Exception {
        GxTabBaseFragment tab = portal(main).mFragments.get(index);
        AppRun.waitFor(() -> tab.mItems.size() > 0);
        return tab.mItems;
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly; returns the first
     * match in child order, or null when there is none.
     */
    private TextView title(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = title(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void portalShowsSevenTabsEachWithItsSubClass() throws Exception {
        MainActivity main = AppRun.launch();
        GxFragment portal = portal(main);
        assertEquals(7, portal.mFragments.size());
        assertTrue(AppRun.texts(portal.getView()).containsAll(java.util.Arrays.asList(portal.mTitles)));
        List<JiongPojo> all = tab(main, 0);
        assertEquals(10, all.size());
        assertEquals("gx", all.get(0).getBaseClass());

        ((ViewPager) main.findViewById(R.id.gx_fragment_vp)).setCurrentItem(3, false);
        List<JiongPojo> lxh = tab(main, 3);
        int selected = main.getResources().getColor(R.color.colorPrimaryFontBlack);
        // Only the selected tab's title uses colorPrimaryFontBlack, so the now unselected 推荐 title
        // must differ from it.
        assertEquals(selected, title(main.findViewById(R.id.gx_fragment_tablayout), "冷笑话").getCurrentTextColor());
        assertTrue(selected != title(main.findViewById(R.id.gx_fragment_tablayout), "推荐").getCurrentTextColor());
        assertEquals(5, lxh.size());
        for (JiongPojo pojo : lxh) {
            assertEquals("lxh", pojo.getSubClass());
        }
    }

    @Test
    public void loadMoreAppendsTheNextPageUntilTheLast() throws Exception {
        MainActivity main = AppRun.launch();
        List<JiongPojo> items = tab(main, 0);
        SwipeRecyclerView list = main.findViewById(R.id.gx_tab_fragment_rc);
        // scrollUntil keeps scrolling the list until its size reaches the target, so each pass
        // loads one more page of ten: 10, then 20, then 30.
        for (int expected : new int[]{20, 30}) {
            AppRun.scrollUntil(list, () -> items.size(), expected);
            assertEquals(expected, items.size());
        }
        // Thirty distinct ids show that each page brought new items rather than repeating an
        // earlier page.
        assertEquals(30, items.stream().map(JiongPojo::getId).distinct().count());
    }

    @Test
    public void refreshReloadsTheFirstPage() throws Exception {
        MainActivity main = AppRun.launch();
        List<JiongPojo> items = tab(main, 0);
        View refresh = main.findViewById(R.id.gx_fragment_refresh_iv);
        // The refresh icon animates while it reloads, and the animation is cleared when the reload
        // ends; the tab then holds its ten first-page items again, not an appended page.
        refresh.performClick();
        assertTrue(refresh.getAnimation() != null);
        AppRun.waitFor(() -> refresh.getAnimation() == null);
        assertNull(refresh.getAnimation());
        assertEquals(10, items.size());

        SwipeRefreshLayout fresh = main.findViewById(R.id.gx_tab_fragment_rc_fresh);
        // For pull-to-refresh the list is emptied by hand first, so ten items afterwards can only
        // come from this reload, and the spinner must be off once it finishes.
        fresh.setRefreshing(true);
        items.clear();
        portal(main).mFragments.get(0).fresh(() -> { });
        AppRun.waitFor(() -> !fresh.isRefreshing());
        assertEquals(10, items.size());
    }

    @Test
    public void withTheServerDownATabShowsItsEmptyState() throws Exception {
        // Stopping the server before launch makes the first-page request fail; the loading view
        // must still go away, and the tab must stay empty with no spinner left running.
        server.stop();
        MainActivity main = AppRun.launch();
        AppRun.waitFor(() -> main.findViewById(R.id.gx_fragment_loading).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.gx_fragment_loading).getVisibility());
        assertEquals(0, portal(main).mFragments.get(0).mItems.size());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.gx_tab_fragment_rc_fresh)).isRefreshing());
    }

    @Test
    public void afterARotationThePortalShowsItsJokes() throws Exception {
        ActivityController<MainActivity> controller = AppRun.launchController();
        // Opening the riddle screen and going back puts its fragments into the activity's state,
        // so the recreate below has to restore them along with the portal.
        controller.get().switchFragment(MainBaseActivity.DZH_CDM_FRAGMENT, "{\"from\":\"GX_FRAGMENT\"}", true, null, null, null);
        ShadowLooper.idleMainLooper();
        controller.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        // The system rebuilds the activity and its fragments, the riddle screen's pages too.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(10, tab(controller.get(), 0).size());
        RecyclerView list = portal(controller.get()).mFragments.get(0).getView().findViewById(R.id.gx_tab_fragment_rc);
        assertTrue(list.findViewHolderForAdapterPosition(0).itemView.isShown());
    }
}
