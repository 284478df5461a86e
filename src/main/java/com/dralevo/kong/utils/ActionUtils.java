/*
 * Sends a user's actions on posts to the server and moves between screens through
 * MainBaseActivity.switchFragment, passing each screen its arguments as a JSON string. Zan and
 * follow requests go through Weburl.AsynsPost and report back to an ActionHandler on the main
 * thread, while the delete request expects no reply. A static application context, set whenever an
 * Activity passes through, lets deleteItem find the stored uid.
 */
package com.dralevo.kong.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.pojo.ObjBasePojo;

import java.util.Date;
import java.util.HashMap;

/**
 * The actions a user takes on the lists: like and unlike, follow and unfollow, delete an own post,
 * and the way to the login screen. Likes and follows change the screen at once in the caller; the
 * request follows, and a refusal from the server is shown as a toast.
 */
public class ActionUtils {

    /**
     * The application context of the last action that came with an Activity. deleteItem, which its
     * callers give no Activity, reads the logged-in uid through it.
     */
    private static Context mAppContext;

    /**
     * Opens the login screen; Back from it returns to fromTag.
     */
    public static void gotoLogin(Activity activity, String fromTag) {
        // Stored here so that deleteItem, which gets no Activity, can still read the uid later.
        // The application context is kept rather than the Activity itself.
        mAppContext = activity.getApplicationContext();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("from", fromTag);
        ((MainBaseActivity) activity).switchFragment(MainBaseActivity.LOGIN_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
    }

    /**
     * Opens the page of the user userId; Back from it returns to fromTag.
     */
    public static void gotoUser(Activity activity, String fromTag, Integer userId, String userImg) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("from", fromTag);
        // The current time in milliseconds, as text, makes two opens of the same user give
        // different argument strings.
        jsonObject.put("time", "" + new Date().getTime());
        jsonObject.put("userId", userId);
        jsonObject.put("userImg", userImg);
        ((MainBaseActivity) activity).switchFragment(MainBaseActivity.USER_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
    }

    /**
     * Opens the detail screen of item; Back from it returns to fromTag.
     */
    public static void gotoDetail(Activity activity, String fromTag, ObjBasePojo item) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("from", fromTag);
        jsonObject.put("time", "" + new Date().getTime());
        // item must not be null; its id and base class are read here, and the object itself is
        // passed on as the last argument.
        jsonObject.put("itemId", item.getId());
        jsonObject.put("baseClass", item.getBaseClass());
        ((MainBaseActivity) activity).switchFragment(MainBaseActivity.ITEM_DETAIL_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, item);
    }

    public static void addZan(Integer id, String baseClass, Activity activity, String fromTag) {
        String uid = DataUtils.getUid(activity);
        // getUid gives "" when no uid is stored, so the empty check is what sends a logged-out
        // user to login. equalsIgnoreCase against "" matches only the empty string.
        if (uid == null || "".equalsIgnoreCase(uid)) {
            gotoLogin(activity, fromTag);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", uid);
        // Prefixing "" turns the id into text; a null id becomes "null".
        map.put("targetid", "" + id);
        map.put("baseclass", baseClass);
        // 1281 is the message code ActionHandler reads as a reply; 1280, the other code passed,
        // gets no handling there.
        new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_add_zan.php", map, 1281, 1280, new ActionHandler(activity));
    }

    /**
     * Callers give no base class here, so the like is named by the user and the target id alone.
     */
    public static void deleteZan(Integer id, Activity activity, String fromTag) {
        String uid = DataUtils.getUid(activity);
        if (uid == null || "".equalsIgnoreCase(uid)) {
            gotoLogin(activity, fromTag);
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", uid);
        map.put("targetid", "" + id);
        new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_delete_zan.php", map, 1281, 1280, new ActionHandler(activity));
    }

    /**
     * Deletes an own post. The callers take the post off their list themselves after the confirm
     * dialog, so the reply is not read.
     */
    public static void deleteItem(Integer id, String baseClass) {
        // mAppContext is set only by gotoLogin and by each ActionHandler. Before any of those has
        // run, the request goes out with an empty userid.
        String uid = mAppContext == null ? "" : DataUtils.getUid(mAppContext);
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", uid);
        map.put("targetid", "" + id);
        map.put("baseclass", baseClass);
        new Weburl().AsynsPostWithNoResponse(HttpUtils.BASE_URL + "/app/all/app_delete_item.php", map);
    }

    public static void addGz(Integer userId, Activity activity) {
        HashMap<String, String> map = new HashMap<>();
        // Unlike addZan, no login check comes first; with nobody logged in, getUid's "" is sent as
        // userid.
        map.put("userid", DataUtils.getUid(activity));
        map.put("gzuserid", "" + userId);
        new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_add_gz.php", map, 1281, 1280, new ActionHandler(activity));
    }

    public static void deleteGz(Integer userId, Activity activity) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userid", DataUtils.getUid(activity));
        map.put("gzuserid", "" + userId);
        new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_delete_gz.php", map, 1281, 1280, new ActionHandler(activity));
    }

    /**
     * Reads the {"code","msg"} reply of an action: code 1 is done and says nothing; any other code
     * shows msg. A failed request says nothing either, as the screen has already changed.
     */
    private static class ActionHandler extends Handler {

        private Context mContext;

        public ActionHandler(Activity activity) {
            // The main looper makes handleMessage run on the UI thread, whichever thread posts the
            // reply.
            super(Looper.getMainLooper());
            mContext = activity.getApplicationContext();
            // Also refreshes the shared context that deleteItem reads.
            mAppContext = mContext;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 1281) {
                    // msg.obj must be the reply text; any other type fails the cast and is caught
                    // below.
                    JSONObject message_json = JSONObject.parseObject((String) msg.obj);
                    // A missing "code" gives null, and unboxing it to int throws; the catch below
                    // then logs it and shows nothing.
                    int resultCode = message_json.getInteger("code");
                    if (resultCode != 1) {
                        Toast.makeText(mContext, message_json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
