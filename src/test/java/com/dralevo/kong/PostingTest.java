/*
 * Drives the posting flows of MainActivity end to end against the stub server. These cover the
 * posting screen's checks, text, riddle, story, quote and picture posts, the guidelines page, and
 * adding pictures to an existing picture post. Helpers open fragments the way the app's own
 * callers do, and they fake the system picker and camera through Robolectric's queue of started
 * activities. The server's feeds are read back to check what was stored. Every save is judged by
 * the toast it shows, and a successful one also by the fragment the app returns to.
 */
package com.dralevo.kong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.fragment.GxFragment;
import com.dralevo.kong.parse.JiongParse;
import com.dralevo.kong.pojo.JiongPojo;
import com.dralevo.kong.server.StubServer;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PostingTest {
    private StubServer server;
    /**
     * Launched anew in setUp for each test, after the uid, permissions and FileProvider cache are
     * in place.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // The uid is set before the activity is launched below, so the screens read it from the
        // start.
        DataUtils.setUid(RuntimeEnvironment.getApplication(), "2");
        // Granted up front so the camera and picker flows start their intents instead of stopping
        // at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps its roots in a static cache, while each test has files dirs of its own.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        main = AppRun.launch();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View view(int id) {
        // Ids are looked up in whichever fragment is current, so the same helper serves the
        // posting, match, guidelines and detail screens.
        return main.mCurrentFragment.getView().findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        // Idling the main looper runs the work the click posted, such as a fragment switch or a
        // dialog, before the test looks again.
        ShadowLooper.idleMainLooper();
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    /** Opens the posting screen as its callers do and picks the block by its name in the picker. */
    private void openAddSys(String block) {
        // The JSON argument names GX_FRAGMENT as the screen it came from, which is where a
        // successful text post returns to.
        main.switchFragment(MainBaseActivity.ADD_SYS_FRAGMENT, "{\"from\":\"GX_FRAGMENT\"}", true, null, null, null);
        ShadowLooper.idleMainLooper();
        if (block != null) {
            pick(block);
        }
    }

    private void pick(String block) {
        click(R.id.add_sys_fragment_select_block_v);
        // The block picker is a dialog; every child whose texts include the block name is clicked,
        // and the chosen name must then show on the form.
        ViewGroup blocks = ShadowDialog.getLatestDialog().findViewById(R.id.dg_select_block_fl_container);
        for (int i = 0; i < blocks.getChildCount(); i++) {
            if (AppRun.texts(blocks.getChildAt(i)).contains(block)) {
                blocks.getChildAt(i).performClick();
            }
        }
        assertEquals(block, ((TextView) view(R.id.add_sys_fragment_select_block_tv)).getText().toString());
    }

    private void saveAndExpect(int save, String toast) throws Exception {
        // Resetting first keeps an identical toast from an earlier save from satisfying the wait.
        ShadowToast.reset();
        click(save);
        AppRun.waitFor(() -> {
            // Each poll also advances the main looper by 100 ms, so delayed main-thread work after
            // the request can run and raise the toast.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return toast.equals(ShadowToast.getTextOfLatestToast());
        });
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private void saveAndReturnTo(int save, String tag) throws Exception {
        // A successful save shows save_ok and then switches to the fragment named by tag, which
        // the wait checks.
        saveAndExpect(save, main.getString(R.string.save_ok));
        AppRun.waitFor(() -> tag.equals(main.mCurrentFragment.mFragmentName));
        assertEquals(tag, main.mCurrentFragment.mFragmentName);
    }

    /** A picture file the test makes, of the type its name ends with. */
    private File picture(String name) throws Exception {
        // Writes a 40 by 30 RGB image into the cache directory, in the format taken from the text
        // after the last dot; for "c.gif" that is gif.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, name.substring(name.lastIndexOf('.') + 1), file);
        return file;
    }

    /** The app's next request with that action, past the other activities it started before. */
    private ShadowActivity.IntentForResult requested(String action) {
        // Each call takes one request off the queue, so earlier requests with other actions are
        // dropped on the way to the match.
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(main).getNextStartedActivityForResult();
        } while (!action.equals(request.intent.getAction()));
        return request;
    }

    /** The system picker answers with the files. */
    private void choose(int button, File... files) {
        click(button);
        ShadowActivity.IntentForResult request = requested(Intent.ACTION_GET_CONTENT);
        Intent data = new Intent();
        // The first file starts the clip data with an empty label and the rest are appended, so at
        // least one file must be given.
        data.setClipData(ClipData.newRawUri("", Uri.fromFile(files[0])));
        for (int i = 1; i < files.length; i++) {
            data.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        // The result goes to the same intent the app started, so its result handler receives it as
        // the picker's answer.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    /** The camera writes a photo into the Uri it was given. */
    private void takePhoto(int button) throws Exception {
        click(button);
        ShadowActivity.IntentForResult request = requested(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera result carries no data, so the photo must be written into the Uri the app
        // passed in EXTRA_OUTPUT before the result is delivered.
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            out.write(java.nio.file.Files.readAllBytes(picture("camera.jpg").toPath()));
        }
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
    }

    private String feed(String kind, String baseclass) throws Exception {
        // Reads the stub's feed directly: kind "dzh" with baseclass "cdm" gives
        // /app/dzh/app_get_dzh.php?baseclass=cdm.
        return new String(new URL(server.baseUrl() + "/app/" + kind + "/app_get_" + kind + ".php?baseclass=" + baseclass)
                .openStream().readAllBytes(), "utf-8");
    }

    /** Opens the section as the host does and waits until its list shows the text; Back returns. */
    private void shownIn(String section, String text) throws Exception {
        // The wait also needs a view, since the new fragment may not have created one yet; Back
        // then leaves the section so the next step starts from the portal.
        main.switchFragment(section, "{\"from\":\"GX_FRAGMENT\"}", true, null, null, null);
        AppRun.waitFor(() -> main.mCurrentFragment.getView() != null
                && AppRun.texts(main.mCurrentFragment.getView()).stream().anyMatch(t -> t.contains(text)));
        assertTrue(AppRun.texts(main.mCurrentFragment.getView()).stream().anyMatch(t -> t.contains(text)));
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    private JSONObject newest(String kind, String baseclass) throws Exception {
        // Entry 0 of the feed's data array is taken as the post just saved.
        return JSONObject.parseObject(feed(kind, baseclass)).getJSONArray("data").getJSONObject(0);
    }

    /** Opens the detail of the post as a picture post's row does and returns its row. */
    private View detailRow(JiongPojo post) {
        // The post is passed as the last argument, and the first row of the detail list is that
        // post's own row.
        main.switchFragment(MainBaseActivity.ITEM_DETAIL_FRAGMENT, "{\"from\":\"GX_FRAGMENT\"}", true, null, null, post);
        ShadowLooper.idleMainLooper();
        return ((RecyclerView) view(R.id.item_detail_fragment_rc)).findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void addSysRefusesAMissingBlockTitleContentOrPicture() throws Exception {
        // The form is checked in order: block, title, content, then a picture for a picture block;
        // each case fixes the previous fault and breaks the next.
        openAddSys(null);
        type(R.id.add_sys_fragment_title_et, "标题");
        type(R.id.add_sys_fragment_descr_et, "内容");
        saveAndExpect(R.id.add_sys_fragment_tool_bar_save, "请选择板块");
        pick("幽默笑话");
        // A title of one space counts as missing.
        type(R.id.add_sys_fragment_title_et, " ");
        saveAndExpect(R.id.add_sys_fragment_tool_bar_save, "请输入作品标题");
        type(R.id.add_sys_fragment_title_et, "标题");
        type(R.id.add_sys_fragment_descr_et, "");
        saveAndExpect(R.id.add_sys_fragment_tool_bar_save, "请填写发布的内容");
        // Under 搞笑趣图 a title and content are not enough; a picture is required.
        pick("搞笑趣图");
        saveAndExpect(R.id.add_sys_fragment_tool_bar_save, "请选择要上传的图片");
        // With the server gone the upload fails (2304) and nothing is saved.
        choose(R.id.add_sys_fragment_choose_photo, picture("a.png"));
        // The server is stopped only after the picture is chosen, so the failure comes at upload
        // time.
        server.stop();
        saveAndExpect(R.id.add_sys_fragment_tool_bar_save, "上传失败，请稍后重试");
        // After the failed upload the form stays open and its loading view is hidden again.
        assertEquals(MainBaseActivity.ADD_SYS_FRAGMENT, main.mCurrentFragment.mFragmentName);
        assertEquals(View.GONE, view(R.id.add_sys_fragment_loading_v).getVisibility());
    }

    /** Posts a text of the block and returns to the portal that opened the posting screen. */
    private void postText(String block, String title, String descr) throws Exception {
        openAddSys(block);
        type(R.id.add_sys_fragment_title_et, title);
        type(R.id.add_sys_fragment_descr_et, descr);
        saveAndReturnTo(R.id.add_sys_fragment_tool_bar_save, MainBaseActivity.GX_FRAGMENT);
    }

    @Test
    public void addSysPostsTextJokesRiddlesAndStoriesEachShownInItsList() throws Exception {
        // Pictures picked under a picture block stay out of a text post.
        openAddSys("搞笑趣图");
        choose(R.id.add_sys_fragment_choose_photo, picture("e.png"));
        // Switching back to a text block with a picture already chosen must still post plain text.
        pick("幽默笑话");
        type(R.id.add_sys_fragment_title_et, "新笑话");
        type(R.id.add_sys_fragment_descr_et, "今天的笑话");
        saveAndReturnTo(R.id.add_sys_fragment_tool_bar_save, MainBaseActivity.GX_FRAGMENT);
        List<JiongPojo> portal = ((GxFragment) main.mCurrentFragment).mFragments.get(0).mItems;
        // Refreshing the portal reloads the first tab, whose first item must become the new joke.
        view(R.id.gx_fragment_refresh_iv).performClick();
        AppRun.waitFor(() -> portal.size() > 0 && "新笑话".equals(portal.get(0).getTitle()));
        assertEquals("今天的笑话", portal.get(0).getContent());

        postText("猜灯谜", "一口咬掉牛尾巴", "告");
        // For a riddle the content field is stored as the answer, ans, and the riddle list shows
        // it after "谜底: ".
        JSONObject riddle = newest("dzh", "cdm");
        assertEquals("一口咬掉牛尾巴", riddle.getString("title"));
        assertEquals("告", riddle.getString("ans"));
        shownIn(MainBaseActivity.DZH_CDM_FRAGMENT, "谜底: 告");

        postText("微故事", "雨天", "一个小故事");
        JSONObject story = newest("article", "xgs");
        assertEquals("雨天", story.getString("title"));
        assertEquals("一个小故事", story.getString("content"));
        shownIn(MainBaseActivity.XGS_FRAGMENT, "一个小故事");
    }

    @Test
    public void addSysPostsAQuoteWithAPhotoAndPicturesWithAGif() throws Exception {
        openAddSys("金句语录");
        // The camera photo is the only picture in the grid, and the stored quote's img ends in
        // .jpg, as written by picture("camera.jpg").
        takePhoto(R.id.add_sys_fragment_take_photo);
        assertEquals(1, ((GridView) view(R.id.match_sys_fragment_gd)).getAdapter().getCount());
        type(R.id.add_sys_fragment_author_et, "鲁迅");
        type(R.id.add_sys_fragment_refer_et, "呐喊");
        type(R.id.add_sys_fragment_descr_et, "希望本是无所谓有");
        saveAndReturnTo(R.id.add_sys_fragment_tool_bar_save, MainBaseActivity.GX_FRAGMENT);
        JSONObject quote = newest("jinju", "jinju");
        assertEquals("鲁迅", quote.getString("author"));
        assertEquals("希望本是无所谓有", quote.getString("content"));
        assertTrue(quote.getString("img").endsWith(".jpg"));
        shownIn(MainBaseActivity.JINJU_FRAGMENT, "希望本是无所谓有");

        openAddSys("搞笑趣图");
        // A png and a gif give two grid cells and two subs on the stored post.
        choose(R.id.add_sys_fragment_choose_photo, picture("b.png"), picture("c.gif"));
        assertEquals(2, ((GridView) view(R.id.match_sys_fragment_gd)).getAdapter().getCount());
        type(R.id.add_sys_fragment_title_et, "两张图");
        saveAndReturnTo(R.id.add_sys_fragment_tool_bar_save, MainBaseActivity.GX_FRAGMENT);
        JSONObject pictures = newest("jiong", "jiong");
        assertEquals("两张图", pictures.getString("title"));
        JSONArray subs = pictures.getJSONArray("subs");
        assertEquals(2, subs.size());
        // The post's own img is also its first sub, and the gif shows up in the gif field of one
        // of the two subs.
        assertEquals(pictures.getString("img"), subs.getJSONObject(0).getString("img"));
        assertTrue(subs.getJSONObject(0).getString("gif").endsWith(".gif") || subs.getJSONObject(1).getString("gif").endsWith(".gif"));
        shownIn(MainBaseActivity.JIONG_FRAGMENT, "两张图");
        // The detail row of the newest post shows a cell per sub; clicking the second opens the
        // picture pager on page 1 of 2.
        List<View> cells = AppRun.cells(detailRow(JiongParse.parsePL(feed("jiong", "jiong")).get(0)));
        assertEquals(2, cells.size());
        cells.get(1).performClick();
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) view(R.id.pic_grd_fragment_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void theGuidelinesOpenFromThePostingScreenAndBackReturns() throws Exception {
        openAddSys(null);
        click(R.id.add_sys_fragment_gy_v);
        assertEquals(MainBaseActivity.XY_FRAGMENT, main.mCurrentFragment.mFragmentName);
        assertEquals("社区公约", ((TextView) view(R.id.xy_fragment_head_title_tv)).getText().toString());
        // The guidelines page loads sqgy.php with app=gx from the current base URL, and its back
        // button returns to the posting screen.
        assertEquals(server.baseUrl() + "/app/all/sqgy.php?app=gx",
                shadowOf((WebView) view(R.id.xy_fragment_wv)).getLastLoadedUrl());
        click(R.id.xy_fragment_head_back_v);
        assertEquals(MainBaseActivity.ADD_SYS_FRAGMENT, main.mCurrentFragment.mFragmentName);
    }

    @Test
    public void aPicturePostsMatchButtonAddsPicturesSeenInItsDetail() throws Exception {
        // Only a post with more than one sub is used, so the check on earlier pictures keeping
        // their order covers several of them.
        JiongPojo post = JiongParse.parsePL(feed("jiong", "jiong")).stream().filter(p -> p.getSubs().size() > 1).findFirst().get();
        int before = post.getSubs().size();
        detailRow(post).findViewById(R.id.item_jiong_match_action_v).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainBaseActivity.ADD_JIONG_MATCH_FRAGMENT, main.mCurrentFragment.mFragmentName);
        // The match screen shows the post's title and author name, and refuses to save with no
        // picture chosen.
        assertTrue(AppRun.texts(main.mCurrentFragment.getView()).containsAll(Arrays.asList(post.getTitle(), post.getUserName())));
        saveAndExpect(R.id.match_sys_fragment_tool_bar_save, "请选择要上传的图片");
        click(R.id.match_sys_fragment_gy_v);
        assertEquals("社区公约", ((TextView) view(R.id.xy_fragment_head_title_tv)).getText().toString());
        click(R.id.xy_fragment_head_back_v);
        assertEquals(MainBaseActivity.ADD_JIONG_MATCH_FRAGMENT, main.mCurrentFragment.mFragmentName);

        takePhoto(R.id.match_sys_fragment_take_photo);
        choose(R.id.match_sys_fragment_choose_photo, picture("d.gif"));
        assertEquals(2, ((GridView) view(R.id.match_sys_fragment_gd)).getAdapter().getCount());
        // A save that the server refuses says so and keeps the form.
        HttpUtils.BASE_URL = server.baseUrl() + "/gone";
        saveAndExpect(R.id.match_sys_fragment_tool_bar_save, "发布失败，请稍后重试");
        assertEquals(MainBaseActivity.ADD_JIONG_MATCH_FRAGMENT, main.mCurrentFragment.mFragmentName);
        HttpUtils.BASE_URL = server.baseUrl();
        // A successful match save returns to the item detail screen.
        saveAndReturnTo(R.id.match_sys_fragment_tool_bar_save, MainBaseActivity.ITEM_DETAIL_FRAGMENT);
        JiongPojo again = JiongParse.parsePL(feed("jiong", "jiong")).stream().filter(p -> p.getId().equals(post.getId())).findFirst().get();
        // Its own picture and its earlier pictures stay first, then the two new ones.
        assertEquals(before + 2, again.getSubs().size());
        for (int i = 0; i < before; i++) {
            assertEquals(post.getSubs().get(i).getImg(), again.getSubs().get(i).getImg());
        }
        assertEquals(post.getImg(), again.getSubs().get(0).getImg());
        // The reopened detail row must show one cell per sub, the two new ones included.
        assertEquals(before + 2, AppRun.cells(detailRow(again)).size());
    }
}
