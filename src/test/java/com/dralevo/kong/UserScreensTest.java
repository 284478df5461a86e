/*
 * Checks the signed-in user's screens against the stub server. Each test sets a seeded user id,
 * launches the app and switches to the screen by tag. It then drives lists, tabs and text fields
 * and checks what is shown and which screen follows. The list field is shared between tab() and
 * the follow test, so that test can click rows of the tab it read last.
 */
package com.dralevo.kong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.fragment.GZFragment;
import com.dralevo.kong.fragmentbase.GZTabBaseFragment;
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
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The logged-in user's screens that the host opens by tag: favourites, follow lists and password. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {
    private StubServer server;
    private MainActivity main;
    /** The follow-list tab that tab() read last. */
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in as a seeded user, starts the app and opens the screen by its tag. */
    private View open(String uid, String tag) throws Exception {
        // Must come before launch so the screen loads as this user.
        DataUtils.setUid(RuntimeEnvironment.getApplication(), uid);
        main = AppRun.launch();
        return reopen(tag);
    }

    /**
     * Switches screens without relaunching, so the current session and user are kept.
     */
    private View reopen(String tag) {
        main.switchFragment(tag, "{\"from\":\"GX_FRAGMENT\"}", true, null, null, null);
        ShadowLooper.idleMainLooper();
        assertEquals(tag, main.mCurrentFragment.mFragmentName);
        return main.mCurrentFragment.getView();
    }

    private void press(int button, String tag) {
        main.mCurrentFragment.getView().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(tag, main.mCurrentFragment.mFragmentName);
    }

    private View row(RecyclerView list, int position) {
        // Scrolling and then idling makes the list bind the row before its view holder is read.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void favouritesListPageByPageAndARowOpensItsDetail() throws Exception {
        RecyclerView list = open("3", MainBaseActivity.SC_FRAGMENT).findViewById(R.id.sc_fragment_rc);
        // User 3 has 32 favourites: a first page of 30, then the last 2 on load more (the list
        // also counts its load-more footer).
        AppRun.waitFor(() -> list.getAdapter().getItemCount() - 1 == 30);
        assertEquals(30, list.getAdapter().getItemCount() - 1);
        // Scrolls until the load-more brings the count to 32.
        AppRun.scrollUntil(list, () -> list.getAdapter().getItemCount() - 1, 32);
        assertEquals(32, list.getAdapter().getItemCount() - 1);
        View first = row(list, 0);
        // The title is read before the click so the detail screen can be checked for the same
        // text.
        String title = ((TextView) first.findViewById(R.id.item_tz_title_tv)).getText().toString();
        first.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainBaseActivity.ITEM_DETAIL_FRAGMENT, main.mCurrentFragment.mFragmentName);
        AppRun.waitFor(() -> AppRun.texts(main.mCurrentFragment.getView()).contains(title));
        assertTrue(AppRun.texts(main.mCurrentFragment.getView()).contains(title));
        press(R.id.item_detail_fragment_back_v, MainBaseActivity.SC_FRAGMENT);
        press(R.id.sc_fragment_head_back_v, MainBaseActivity.GX_FRAGMENT);
    }

    /** The texts of a follow-list tab (name, then description, of each user), once it holds count users. */
    private List<String> tab(int position, String title, int count) throws Exception {
        TabLayout tabs = main.mCurrentFragment.getView().findViewById(R.id.gz_fragment_tablayout);
        // The tab at this position must carry exactly the expected title.
        assertEquals(Arrays.asList(title), AppRun.texts(tabs.getTabAt(position).view));
        tabs.getTabAt(position).view.performClick();
        ShadowLooper.idleMainLooper();
        GZTabBaseFragment page = (GZTabBaseFragment) ((GZFragment) main.mCurrentFragment).mFragments.get(position);
        // Waits for the exact user count, so a partly loaded tab is not read.
        AppRun.waitFor(() -> page.mUserPojos.size() == count);
        assertEquals(count, page.mUserPojos.size());
        // Saved in the field so the calling test can open rows of this tab.
        list = page.getView().findViewById(R.id.gx_tab_fragment_rc);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Adds texts in row order, so each user's name comes before that user's description.
            texts.addAll(AppRun.texts(row(list, i)));
        }
        return texts;
    }

    @Test
    public void followListsShowBothSidesAndAFollowMadeThereShowsOnReopening() throws Exception {
        open("1", MainBaseActivity.GZ_FRAGMENT);
        // User 1 follows one user and has three followers.
        assertEquals(Arrays.asList("阿花", "爱笑的人运气不会太差"), tab(0, "关注", 1));
        assertEquals(Arrays.asList("糖糖", "二年级小学生的妈妈", "老王", "阿花", "爱笑的人运气不会太差"), tab(1, "粉丝", 3));

        // Row 1 of the followers tab, the last tab read, is the second follower.
        row(list, 1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainBaseActivity.USER_FRAGMENT, main.mCurrentFragment.mFragmentName);
        TextView follow = main.mCurrentFragment.getView().findViewById(R.id.user_fragment_head_gz_btn_tv);
        // Waits for both the name and a visible follow button before clicking.
        AppRun.waitFor(() -> AppRun.texts(main.mCurrentFragment.getView()).contains("老王") && follow.getVisibility() == View.VISIBLE);
        follow.performClick();
        assertEquals("互关注", follow.getText().toString());
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(MainBaseActivity.GZ_FRAGMENT, main.mCurrentFragment.mFragmentName);

        URL following = new URL(server.baseUrl() + "/app/all/app_get_gz.php?userid=1&type=1");
        // Polls the server's follow list for user 1 until it holds the new follow, so the reopened
        // screen reads the updated data.
        AppRun.waitFor(() -> read(following).contains("老王"));
        reopen(MainBaseActivity.GZ_FRAGMENT);
        // Now two users are followed, with the new one listed first.
        assertEquals(Arrays.asList("老王", "阿花", "爱笑的人运气不会太差"), tab(0, "关注", 2));
        press(R.id.gz_fragment_head_back_v, MainBaseActivity.GX_FRAGMENT);
    }

    /**
     * Returns an empty string on failure, so the wait condition above stays false instead of
     * throwing.
     */
    private static String read(URL url) {
        try {
            return new String(url.openStream().readAllBytes(), "utf-8");
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
        // Idling lets any work posted by the field's listeners run before the checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void passwordTakesOnlyLettersAndDigitsTwiceAlikeAndSixLong() throws Exception {
        View pwd = open("2", MainBaseActivity.PWD_FRAGMENT);
        // The "!" is rejected with a toast, and the field keeps only "abc12".
        type(pwd, R.id.pwd_fragment_pwd_ed, "abc!12");
        assertEquals("只支持数字和字母", ShadowToast.getTextOfLatestToast());
        assertEquals("abc12", ((EditText) pwd.findViewById(R.id.pwd_fragment_pwd_ed)).getText().toString());

        // A second entry that differs gives the mismatch toast.
        type(pwd, R.id.pwd_fragment_pwd_ed2, "abc13");
        pwd.findViewById(R.id.pwd_fragment_submit_v).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // Matching but only five characters long gives the length toast.
        type(pwd, R.id.pwd_fragment_pwd_ed2, "abc12");
        pwd.findViewById(R.id.pwd_fragment_submit_v).performClick();
        assertEquals("密码长度至少为6位", ShadowToast.getTextOfLatestToast());

        // Six letters and digits in both fields succeed, then the app returns to the portal.
        type(pwd, R.id.pwd_fragment_pwd_ed, "abc123");
        type(pwd, R.id.pwd_fragment_pwd_ed2, "abc123");
        pwd.findViewById(R.id.pwd_fragment_submit_v).performClick();
        AppRun.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        AppRun.waitFor(() -> MainBaseActivity.GX_FRAGMENT.equals(main.mCurrentFragment.mFragmentName));
        assertEquals(MainBaseActivity.GX_FRAGMENT, main.mCurrentFragment.mFragmentName);
    }
}
