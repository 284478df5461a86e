/*
 * Robolectric tests of the main screen's list actions, run against a StubServer started anew for
 * each test. Each test launches the app through AppRun, waits for the first tab of the GX screen
 * to fill, and acts on the row at position 0. Requests answer on other threads, so every check of
 * a server-side effect comes after a wait or after reloadUntil. reloadUntil refreshes the tab
 * until its first item reflects the action.
 */
package com.dralevo.kong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.fragment.GxFragment;
import com.dralevo.kong.fragment.LoginFragment;
import com.dralevo.kong.fragmentbase.GxTabBaseFragment;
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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest {
    private StubServer server;
    /**
     * Set inside each test rather than in setUp, since some tests must store a uid before
     * launching.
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

    private GxTabBaseFragment firstTab() throws Exception {
        // Takes the first tab fragment of the GX screen and blocks until its first page has
        // loaded.
        GxTabBaseFragment tab = ((GxFragment) main.mCurrentFragment).mFragments.get(0);
        AppRun.waitFor(() -> tab.mItems.size() > 0);
        return tab;
    }

    private View row(int position) {
        RecyclerView list = main.findViewById(R.id.gx_tab_fragment_rc);
        // The position must be laid out, or there is no holder and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Reloads the first tab until its first item shows the last action (the request runs on its own thread). */
    private JiongPojo reloadUntil(GxTabBaseFragment tab, Predicate<JiongPojo> shown) throws Exception {
        // At most 20 rounds; if the item never matches, the last reload's first item is returned
        // and the caller's assertions report the mismatch.
        for (int i = 0; i < 20; i++) {
            // A one-element array lets the callback lambda set a flag that the wait can read.
            boolean[] done = {false};
            tab.fresh(() -> done[0] = true);
            AppRun.waitFor(() -> done[0]);
            if (shown.test(tab.mItems.get(0))) {
                break;
            }
            Thread.sleep(100);
        }
        return tab.mItems.get(0);
    }

    private void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    @Test
    public void likeLoggedOutLeadsToLoginWhichTakesOnlyTheLoggedCode() throws Exception {
        main = AppRun.launch();
        // No uid is stored here, so tapping like must open the login screen.
        firstTab();
        row(0).findViewById(R.id.item_jiong_bottom_ding_iv).performClick();
        AppRun.waitFor(() -> main.mCurrentFragment instanceof LoginFragment);
        assertEquals(MainBaseActivity.LOGIN_FRAGMENT, main.mCurrentFragment.mFragmentName);
        View login = main.mCurrentFragment.getView();

        type(login, R.id.login_fragment_phone_ed, "13800000009");
        login.findViewById(R.id.login_fragment_submit_v).performClick();
        // A submit with only a phone number is rejected before any code is checked.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.login_fragment_send_yzm_v).performClick();
        AppRun.waitFor(() -> !ShadowLog.getLogsForTag("SMSSDK").isEmpty());
        String log = ShadowLog.getLogsForTag("SMSSDK").get(0).msg;
        // The code is the last six characters of the first message logged under the SMSSDK tag.
        String code = log.substring(log.length() - 6);

        // Picks a wrong code that can never equal the real one: 111111 when the real code is
        // 000000, otherwise 000000.
        type(login, R.id.login_fragment_yzm_ed, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.login_fragment_submit_v).performClick();
        AppRun.waitFor(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // A rejected code must not log anyone in.
        assertEquals("", DataUtils.getUid(main));

        type(login, R.id.login_fragment_yzm_ed, code);
        login.findViewById(R.id.login_fragment_submit_v).performClick();
        AppRun.waitFor(() -> !DataUtils.getUid(main).isEmpty());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // A real login stores a positive numeric uid, and the app then returns to the GX screen.
        assertTrue(Integer.parseInt(DataUtils.getUid(main)) > 0);
        AppRun.waitFor(() -> MainBaseActivity.GX_FRAGMENT.equals(main.mCurrentFragment.mFragmentName));
        assertEquals(MainBaseActivity.GX_FRAGMENT, main.mCurrentFragment.mFragmentName);
    }

    @Test
    public void likeAndUnlikeSurviveAReload() throws Exception {
        // Storing uid 2 before launch starts the app logged in.
        DataUtils.setUid(RuntimeEnvironment.getApplication(), "2");
        main = AppRun.launch();
        GxTabBaseFragment tab = firstTab();
        JiongPojo before = tab.mItems.get(0);
        int count = before.getZanCnt();
        assertEquals(0, (int) before.getHasZan());

        row(0).findViewById(R.id.item_jiong_bottom_ding_iv).performClick();
        // The row's count goes up at once, before any reload.
        assertEquals("" + (count + 1), ((android.widget.TextView) row(0).findViewById(R.id.item_jiong_bottom_ding_tv)).getText().toString());
        JiongPojo liked = reloadUntil(tab, p -> p.getHasZan() == 1);
        assertEquals(before.getId(), liked.getId());
        assertEquals(1, (int) liked.getHasZan());
        assertEquals(count + 1, (int) liked.getZanCnt());

        // The reload rebuilds the list's rows, so the test waits until row 0 has a holder again
        // before tapping.
        AppRun.waitFor(() -> row(0) != null);
        row(0).findViewById(R.id.item_jiong_bottom_ding_iv).performClick();
        JiongPojo unliked = reloadUntil(tab, p -> p.getHasZan() == 0);
        assertEquals(0, (int) unliked.getHasZan());
        assertEquals(count, (int) unliked.getZanCnt());
    }

    @Test
    public void aCommentShowsInTheSheetAndInTheCount() throws Exception {
        DataUtils.setUid(RuntimeEnvironment.getApplication(), "2");
        main = AppRun.launch();
        GxTabBaseFragment tab = firstTab();
        int comments = tab.mItems.get(0).getCommentCnt();
        row(0).findViewById(R.id.item_jiong_bottom_comment_v).performClick();
        BottomSheetLayout sheet = main.findViewById(R.id.gx_fragment_bottomsheet);
        // Any child in the layout means a sheet is up.
        assertTrue(sheet.getChildCount() > 0);

        type(sheet, R.id.sheet_comment_ed, "笑死我了");
        sheet.findViewById(R.id.sheet_comment_send_v).performClick();
        RecyclerView list = sheet.findViewById(R.id.sheet_comment_rc);
        AppRun.waitFor(() -> AppRun.texts(list).contains("笑死我了"));
        assertTrue(AppRun.texts(list).contains("笑死我了"));
        // The server must count the comment too: a reload eventually shows one more than before.
        assertEquals(comments + 1, (int) reloadUntil(tab, p -> p.getCommentCnt() > comments).getCommentCnt());
    }

    @Test
    public void backWithASheetUpClosesOnlyTheSheet() throws Exception {
        main = AppRun.launch();
        firstTab();
        row(0).findViewById(R.id.item_jiong_bottom_share_v).performClick();
        BottomSheetLayout sheet = main.findViewById(R.id.gx_fragment_bottomsheet);
        main.onBackPressed();
        // The first back only removes the sheet and must not show the exit-prompt toast.
        assertEquals(0, sheet.getChildCount());
        assertTrue(!"再按一次退出程序".equals(ShadowToast.getTextOfLatestToast()));
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensTheChooserWithTheJokeText() throws Exception {
        main = AppRun.launch();
        JiongPojo first = firstTab().mItems.get(0);
        row(0).findViewById(R.id.item_jiong_bottom_share_v).performClick();
        main.findViewById(R.id.sheet_share_system_v).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The send intent inside the chooser carries the item's content with each &abl; marker
        // turned into a line break.
        assertEquals(first.getContent().replaceAll("&abl;", "\n"), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
