/*
 * Drives a bottom-sheet comment list for one target item. initCommentView resets the paging state,
 * inflates a new sheet and loads page 1. loadComments posts a page request, whose answer arrives
 * as a Message on mHandler; the handler parses it and hands it to setData. The scroll listener
 * asks for the next page, and the send button posts a new comment whose success reloads page 1.
 * All state is touched on the main thread, where the handler and listeners run.
 */
package com.dralevo.kong.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.parse.CommentParse;
import com.dralevo.kong.pojo.CommentPojo;
import com.dralevo.kong.utils.ActionUtils;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.utils.ScreenUtils;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The comment sheet of an item: its comments, loaded a page at a time as the list is scrolled to
 * its end, and a box to send a new one. Sending needs a login; without one the sheet closes and
 * the login screen opens.
 */
public class MyCommentHandle {

    private BottomSheetLayout mBottomSheetLayout;
    private Activity mActivity;
    private String mFromTag;
    private Integer mTargetId;
    private String mBaseClass;
    private List<CommentPojo> mCommentPojos = new ArrayList<>();
    private CommentListAdapter mCommentListAdapter;
    private TextView sheet_comment_empty_tv;
    private EditText sheet_comment_ed;
    /**
     * The 1-based number of the last page requested; it is advanced before the request is sent.
     */
    private int mCurrentPage = 1;
    private int mPagerSize = 20;
    /**
     * Stays false until a page of a full mPagerSize arrives, so no further page is requested
     * before the first answer.
     */
    private boolean mHasMore = false;
    /**
     * Set while a page request is out, so reaching the end of the list fires only one request at a
     * time.
     */
    private boolean mLoading = false;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // 1281 and 1280 answer loadComments, 1283 and 1282 answer the send request, as
                    // paired in the AsynsPost calls below.
                    case 1280:
                        mLoading = false;
                        break;
                    case 1281:
                        // mLoading is cleared before parsing, so a malformed reply caught below
                        // does not block later loads.
                        mLoading = false;
                        setData(CommentParse.parseComments(JSONObject.parseObject((String) msg.obj).getJSONArray("data")));
                        break;
                    case 1282:
                        Toast.makeText(mActivity, "评论失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 1283:
                        JSONObject message_json = JSONObject.parseObject((String) msg.obj);
                        // Code 1 means the comment was accepted; any other code shows the server's
                        // msg. A missing code throws on unboxing and is caught below.
                        int resultCode = message_json.getInteger("code");
                        if (resultCode == 1) {
                            sheet_comment_ed.setText("");
                            ScreenUtils.hideKeyboard(mActivity, sheet_comment_ed);
                            // The first page is read again, so the sheet shows the comment as the
                            // server keeps it.
                            mCurrentPage = 1;
                            loadComments();
                        } else {
                            Toast.makeText(mActivity, message_json.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            } catch (Exception e) {
                // A reply that cannot be parsed is only logged; the sheet keeps what it already
                // shows.
                e.printStackTrace();
            }
        }
    };

    public MyCommentHandle(BottomSheetLayout bottomSheetLayout, Activity activity, String fromTag) {
        mBottomSheetLayout = bottomSheetLayout;
        mActivity = activity;
        mFromTag = fromTag;
    }

    public void initCommentView(Integer targetId, String baseClass) {
        mTargetId = targetId;
        mBaseClass = baseClass;
        // Every call starts over: the old list is cleared, and the sheet view, adapter and
        // listeners are rebuilt. This must run before any load or send, because it sets mTargetId
        // and mBaseClass.
        mCommentPojos.clear();
        mCurrentPage = 1;
        mHasMore = false;

        View view = View.inflate(mActivity, R.layout.sheet_comment, null);
        final RecyclerView sheet_comment_rc = view.findViewById(R.id.sheet_comment_rc);
        sheet_comment_empty_tv = view.findViewById(R.id.sheet_comment_empty_tv);
        sheet_comment_ed = view.findViewById(R.id.sheet_comment_ed);
        View sheet_comment_send_v = view.findViewById(R.id.sheet_comment_send_v);

        mCommentListAdapter = new CommentListAdapter();
        sheet_comment_rc.setLayoutManager(new LinearLayoutManager(mActivity));
        sheet_comment_rc.setAdapter(mCommentListAdapter);
        sheet_comment_rc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false at the bottom of the list. The page number is
                // advanced before loading, so setData sees the new number.
                if (!recyclerView.canScrollVertically(1) && mHasMore && !mLoading) {
                    mCurrentPage++;
                    loadComments();
                }
            }
        });

        sheet_comment_send_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = DataUtils.getUid(mActivity);
                // Without a login, the sheet is closed before the login screen opens, and nothing
                // is sent.
                if (uid == null || "".equalsIgnoreCase(uid)) {
                    mBottomSheetLayout.dismissSheet();
                    ActionUtils.gotoLogin(mActivity, mFromTag);
                    return;
                }
                String content = DataUtils.getEditText(sheet_comment_ed);
                // An empty input shows a toast and sends nothing.
                if ("".equals(content)) {
                    Toast.makeText(mActivity, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("userid", uid);
                map.put("targetid", "" + mTargetId);
                map.put("baseclass", mBaseClass);
                map.put("content", content);
                // The reply comes back on mHandler as 1283 or 1282.
                new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_add_comment.php", map, 1283, 1282, mHandler);
            }
        });

        mBottomSheetLayout.showWithSheetView(view);
        // The sheet is shown first; page 1 is requested afterwards and fills the list when it
        // arrives.
        loadComments();
    }

    private void loadComments() {
        // Every field is sent as a string, with page and size telling the server which slice to
        // return.
        mLoading = true;
        HashMap<String, String> map = new HashMap<>();
        map.put("targetid", "" + mTargetId);
        map.put("baseclass", mBaseClass);
        map.put("page", "" + mCurrentPage);
        map.put("size", "" + mPagerSize);
        new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_comment.php", map, 1281, 1280, mHandler);
    }

    /**
     * Page 1 replaces the list; a page shorter than mPagerSize is the last.
     */
    private void setData(List<CommentPojo> comments) {
        if (mCurrentPage == 1) {
            mCommentPojos.clear();
        }
        mCommentPojos.addAll(comments);
        // A full page means there may be more: 20 comments keep mHasMore true, 7 end the paging.
        // With exactly 40 comments in total, page 3 is still requested and its shorter answer ends
        // the paging.
        mHasMore = comments.size() >= mPagerSize;
        mCommentListAdapter.notifyDataSetChanged();
        // The empty text shows only when no comments are held at all, not when a later page comes
        // back empty.
        sheet_comment_empty_tv.setVisibility(mCommentPojos.size() == 0 ? View.VISIBLE : View.GONE);
    }

    private class CommentListAdapter extends RecyclerView.Adapter<CommentViewHolder> {

        @NonNull
        @Override
        public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_sheet_comment, parent, false);
            return new CommentViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
            // Only the user name and the description are bound.
            CommentPojo pojo = mCommentPojos.get(position);
            holder.nameTv.setText(pojo.getUserName());
            holder.contentTv.setText(pojo.getDescr());
        }

        @Override
        public int getItemCount() {
            return mCommentPojos.size();
        }
    }

    private static class CommentViewHolder extends RecyclerView.ViewHolder {

        TextView nameTv;
        TextView contentTv;

        public CommentViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.item_sheet_comment_name_tv);
            contentTv = itemView.findViewById(R.id.item_sheet_comment_content_tv);
        }
    }
}
