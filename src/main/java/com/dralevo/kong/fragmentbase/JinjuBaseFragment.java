/*
 * Quotes screen. The base page inflates fragment_jinju and runs the paged requests to
 * app_get_jinju.php. This class then adds its own bottom sheet, title and back view, parses
 * replies with JinjuParse and passes pages to JinjuListAdapter. Subclasses change the request and
 * the title through putParams and getTitle.
 */
package com.dralevo.kong.fragmentbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.kong.R;
import com.dralevo.kong.adapter.JinjuListAdapter;
import com.dralevo.kong.parse.JinjuParse;
import com.dralevo.kong.pojo.JinjuPojo;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;

/**
 * The quotes (jinju): a head with back and title over one list shown by JinjuListAdapter, with
 * its own comment and share sheet.
 */
public abstract class JinjuBaseFragment extends ListPageBaseFragment<JinjuPojo> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The lookups below need the view the base returns to come from getLayoutId's
        // fragment_jinju.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Replaces any sheet given to the base, so comments and shares open on this screen's own
        // sheet.
        mBottomSheetLayout = view.findViewById(R.id.jinju_fragment_bottomsheet);
        ((TextView) view.findViewById(R.id.jinju_fragment_title_tv)).setText(getTitle());
        view.findViewById(R.id.jinju_fragment_back_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.dokeyback();
            }
        });
        return view;
    }

    /**
     * A hook for subclasses; by default the title is a fixed string resource.
     */
    protected String getTitle() {
        return getString(R.string.jinju_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jinju;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The screen is its own page: rows open the next screens from this tag.
        mCurrentFragment = mFragmentName;
        // The last two arguments are false, as they are on the detail screen.
        return new JinjuListAdapter(getActivity(), mItems, this, mCurrentFragment, false, false);
    }

    @Override
    protected String putParams(HashMap<String, String> params) {
        // The key is lowercase "baseclass", and it is always the jinju class.
        params.put("baseclass", AppUtils.JINJU_BASE_CLASS_JINJU);
        return "/app/jinju/app_get_jinju.php";
    }

    @Override
    protected List<JinjuPojo> parse(String json) {
        return JinjuParse.parsePL(json);
    }

    /**
     * New items go through the adapter's own update rather than the base page's default.
     */
    @Override
    protected void addPage(List<JinjuPojo> page) {
        ((JinjuListAdapter) mAdapter).customNotifyDataSetChanged(page);
    }
}
