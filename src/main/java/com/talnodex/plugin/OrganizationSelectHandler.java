package com.talnodex.plugin;

import android.content.Intent;
import android.text.TextUtils;

import com.talnodex.StringResources;
import com.talnodex.activity.CommonRecentEmpActivity;
import com.talnodex.plugin.jsbridge.JsResultHandler;
import com.talnodex.plugin.jsbridge.params.OrganizationSelectParams;
import com.talnodex.treesift.ui.PluginOrgnazationIndexSiftActivity;
import com.talnodex.treesift.ui.PluginOrgnazationMultiSiftActivity;
import com.talnodex.treesift.ui.PluginOrgnazationSingleSiftActivity;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Routes a page's organization or employee picker request to the matching screen by the "type"
 * string.
 */
class OrganizationSelectHandler extends JsResultHandler<OrganizationSelectParams> {
    final WebViewFragment fragment;

    OrganizationSelectHandler(WebViewFragment webViewFragment, boolean hasParameters) {
        super(hasParameters);
        this.fragment = webViewFragment;
    }

    @Override
    protected JSONObject execute(OrganizationSelectParams paramObject) {
        Intent intent = new Intent();
        Class cls;
        // Types "0" and "1" use the tree pickers, multi or single by the multiple flag; results
        // come back under request code 7.
        if ("0".equals(paramObject.type) || "1".equals(paramObject.type)) {
            if (paramObject.multiple) {
                cls = PluginOrgnazationMultiSiftActivity.class;
            } else {
                cls = PluginOrgnazationSingleSiftActivity.class;
            }
            intent.setClass(fragment.getActivity(), cls);
            intent.putExtra("PARAM_TITLE", paramObject.title);
            intent.putExtra("PARAM_CODES", paramObject.empCodes);
            intent.putExtra("PARAM_PARENTCODE", paramObject.parentCode);
            intent.putExtra("PARAM_TYPE", paramObject.type);
            intent.putExtra("PARAM_HAS_SELF", paramObject.hasSelf);
            fragment.startActivityForResult(intent, 7);
        } else if ("2".equals(paramObject.type)) {
            intent.setClass(fragment.getActivity(), PluginOrgnazationIndexSiftActivity.class);
            intent.putExtra("PARAM_TITLE", paramObject.title);
            intent.putExtra("PARAM_CODES", paramObject.empCodes);
            intent.putExtra("PARAM_PARENTCODE", paramObject.parentCode);
            intent.putExtra("PARAM_TYPE", paramObject.type);
            intent.putExtra("PARAM_TYPE_MODE", paramObject.mode);
            intent.putExtra("PARAM_HAS_SELF", paramObject.hasSelf);
            intent.putExtra("isMultiple", paramObject.multiple);
            fragment.startActivityForResult(intent, 7);
        } else if ("3".equals(paramObject.type) || "4".equals(paramObject.type)) {
            intent.setClass(fragment.getActivity(), CommonRecentEmpActivity.class);
            // empCodes must not be null here; empty pieces from leading, trailing or doubled
            // commas are dropped.
            String[] split = paramObject.empCodes.split(",");
            ArrayList arrayList = new ArrayList();
            for (String str2 : split) {
                if (!TextUtils.isEmpty(str2)) {
                    arrayList.add(str2);
                }
            }
            // hasSelf "1" yields hasMe false; any other value, including null, yields true.
            if ("1".equals(paramObject.hasSelf)) {
                intent.putExtra("hasMe", false);
            } else {
                intent.putExtra("hasMe", true);
            }
            if ("3".equals(paramObject.type)) {
                intent.putExtra("title", StringResources.getString(R.string.xuanzeshenpiren));
            }
            if ("4".equals(paramObject.type)) {
                intent.putExtra("title", StringResources.getString(R.string.xuanzejieshouren));
            }
            intent.putExtra("type", paramObject.type);
            intent.putExtra("codes", arrayList);
            intent.putExtra("isMultiple", paramObject.multiple);
            fragment.startActivityForResult(intent, 9);
        } else if ("5".equals(paramObject.type)) {
            intent.setClass(fragment.getActivity(), PluginOrgnazationMultiSiftActivity.class);
            intent.putExtra("PARAM_TITLE", paramObject.title);
            intent.putExtra("PARAM_CODES", paramObject.empCodes);
            intent.putExtra("PARAM_PARENTCODE", "");
            intent.putExtra("PARAM_TYPE", "0");
            intent.putExtra("PARAM_HAS_SELF", "0");
            intent.putExtra("PARAM_ISRETURNEMPCODE", true);
            fragment.startActivityForResult(intent, 7);
        }
        // An unknown type starts nothing and never settles the callback.
        return null;
    }
}
