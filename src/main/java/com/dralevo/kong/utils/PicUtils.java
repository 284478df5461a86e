/*
 * Starts a camera capture or a picture pick and routes the result back to a listener. Each call
 * stores its listener and options on this object. Then start adds a fresh headless ResultFragment,
 * which launches the intent. The fragment's onActivityResult removes it and calls onResult, which
 * turns the returned uris into paths through ImageUtils. The activity passed in must be a
 * FragmentActivity, or start throws on the cast.
 */
package com.dralevo.kong.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Takes a photo with the camera or picks pictures with the system picker. The request runs from a
 * headless fragment, which receives the answer and removes itself; the listener gets the paths of
 * local copies of the pictures, or null when the user cancelled.
 */
public class PicUtils {

    public interface TakePhotoListener {
        void takeBack(String path);
    }

    public interface ChoosePhotoListener {
        void chooseBack(List<String> paths);
    }

    private Activity mActivity;
    private Uri mTakePhotoUri;
    private TakePhotoListener mTakePhotoListener;
    private ChoosePhotoListener mChoosePhotoListener;
    /**
     * The upper bound on how many picked uris are converted; the picker itself only learns whether
     * more than one is allowed.
     */
    private int mMaxSelectable;

    public PicUtils(Activity activity) {
        mActivity = activity;
    }

    /**
     * The camera writes the photo into uri; the listener gets the path of a copy of it.
     */
    public void takePhoto(Uri uri, TakePhotoListener listener) {
        mTakePhotoUri = uri;
        mTakePhotoListener = listener;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo into the caller's uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent);
    }

    /**
     * Offers pictures of the given types, several when maxSelectable is above 1; the listener gets
     * the paths of copies of at most maxSelectable of them.
     */
    public void choosePhoto(ChoosePhotoListener listener, int maxSelectable, Set<MimeType> mimeTypes) {
        mChoosePhotoListener = listener;
        mMaxSelectable = maxSelectable;
        List<String> types = new ArrayList<>();
        for (MimeType type : mimeTypes) {
            types.add(type.toString());
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        // setType keeps the picker to images, and the strings of mimeTypes narrow it further to
        // the requested types.
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        start(intent);
    }

    private void start(Intent intent) {
        ResultFragment fragment = new ResultFragment();
        fragment.mPicUtils = this;
        ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction().add(fragment, "PicUtils").commitNow();
        // Each fragment serves one request, so the request code is a constant.
        fragment.startActivityForResult(intent, 1);
    }

    private void onResult(int resultCode, Intent data) {
        if (mTakePhotoListener != null) {
            // Once a take listener is set, it takes precedence. The photo is read from the stored
            // uri rather than from data, and any result other than RESULT_OK gives null.
            mTakePhotoListener.takeBack(resultCode == Activity.RESULT_OK ? ImageUtils.handleImageOnKitKat(mTakePhotoUri, mActivity) : null);
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            mChoosePhotoListener.chooseBack(null);
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // Multi-select answers come in ClipData, while a single pick may arrive only through
        // getData. If neither is present, the listener gets an empty list, not null.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        // Only the first mMaxSelectable uris are passed on; with 3 allowed and 5 returned, uris 0
        // to 2 are used. paths is filled by ImageUtils before the listener receives it.
        ImageUtils.handleImageOnKitKat(paths, uris.subList(0, Math.min(mMaxSelectable, uris.size())), mActivity);
        mChoosePhotoListener.chooseBack(paths);
    }

    /**
     * Starts the request for PicUtils and hands the answer back to it.
     */
    public static class ResultFragment extends Fragment {
        private PicUtils mPicUtils;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A fragment recreated by the system has no PicUtils, so its result is dropped.
            if (mPicUtils != null) {
                mPicUtils.onResult(resultCode, data);
            }
        }
    }
}
