/*
 * Narrows the quotes screen to one tag, author or source taken from the param. All three filters
 * are sent, with empty strings for those missing. The title names the filter, chosen in the order
 * tag, author, refer.
 */
package com.dralevo.kong.fragmentbase;

import java.util.HashMap;

/**
 * The quotes of the param's tag, author or refer, titled by the one chosen.
 */
public abstract class JinjuBysBaseFragment extends JinjuBaseFragment {

    @Override
    protected String putParams(HashMap<String, String> params) {
        // Every key is always sent, a missing one as "", before the base adds baseclass and
        // returns the endpoint.
        for (String key : new String[]{"tag", "author", "refer"}) {
            String value = mParam.getString(key);
            params.put(key, value == null ? "" : value);
        }
        return super.putParams(params);
    }

    @Override
    protected String getTitle() {
        // Tag wins over author and author over refer: tag "love,life" gives "# love", only the
        // part before the first comma.
        String tag = mParam.getString("tag"), author = mParam.getString("author");
        if (tag != null && !"".equals(tag)) {
            return "# " + tag.split(",")[0];
        }
        if (author != null && !"".equals(author)) {
            return author;
        }
        // Reached when both tag and author are null or empty; the refer value is wrapped in title
        // marks.
        return "《" + mParam.getString("refer") + "》";
    }
}
