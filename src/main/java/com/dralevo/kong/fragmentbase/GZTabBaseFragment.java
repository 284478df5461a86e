/*
 * A paged list of users from app_get_gz.php, parsed by SysParse and shown by an adapter the
 * subclass supplies. The request's type comes straight from the screen's param.
 */
package com.dralevo.kong.fragmentbase;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.kong.adapter.GzItemAdapter;
import com.dralevo.kong.parse.SysParse;
import com.dralevo.kong.pojo.UserPojo;

import java.util.HashMap;
import java.util.List;

/**
 * One page of the user's follow list: the param's type "1" the users they follow, "2" the users
 * who follow them.
 */
public abstract class GZTabBaseFragment extends ListPageBaseFragment<UserPojo> {
    /**
     * Field initializers run after the superclass is built, so this names the same list object
     * mItems holds at that point; a later reassignment of mItems would not reach it.
     */
    public List<UserPojo> mUserPojos = mItems;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return getGzItemAdapter();
    }

    @Override
    protected String putParams(HashMap<String, String> params) {
        // The type is copied from mParam unchanged; the string returned is the endpoint path.
        params.put("type", mParam.getString("type"));
        return "/app/all/app_get_gz.php";
    }

    @Override
    protected List<UserPojo> parse(String json) {
        return SysParse.parseUserPojoJsonStr(json);
    }

    /**
     * Called from createAdapter, so the subclass decides how rows look and act.
     */
    public abstract GzItemAdapter getGzItemAdapter();
}
