/*
 * Base for the host's switchable screens. It holds the screen's tag and the raw JSON param that
 * its subclasses read from the "param" argument. It answers the host's Back: when the param names
 * an origin screen in "from", it tells the host to return there.
 */
package com.dralevo.kong.fragmentbase;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.activitybase.MainBaseActivity;

/**
 * Base of every screen the host switches to. It keeps the screen's tag and its JSON param, whose
 * "from" names the screen that Back returns to.
 */
public class BackHandleFragment extends Fragment {
    /**
     * Raw JSON text taken from the "param" argument, or null; subclasses set it in onCreateView.
     */
    public String mParamJson;
    public String mFragmentName;

    /**
     * Hands {"to": from} to the host and returns true when the param has a "from"; otherwise
     * false, and the host shows its exit prompt.
     */
    public boolean onBackPressed() {
        // A null or blank param means no origin, so Back is left to the host.
        if (mParamJson == null || "".equalsIgnoreCase(mParamJson.trim())) {
            return false;
        }
        // Parsed on every Back press; text that is not a JSON object makes fastjson throw here.
        String from = JSONObject.parseObject(mParamJson).getString("from");
        if (from == null || "".equalsIgnoreCase(from)) {
            return false;
        }
        // For example, a param of {"from":"gx"} gives the host {"to":"gx"} and returns true.
        JSONObject backJson = new JSONObject();
        backJson.put("to", from);
        ((MainBaseActivity) getActivity()).setBackParamJson(backJson.toJSONString());
        return true;
    }
}
