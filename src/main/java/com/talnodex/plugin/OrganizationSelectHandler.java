/*
 * Opens a picker activity for a JavaScript bridge selection request, choosing the screen from the
 * type string in OrganizationSelectParams and copying the request's fields into the intent.
 * Results come back to the fragment under request code 7 for the organization sift screens and 9
 * for CommonRecentEmpActivity. A type outside "0" to "5" starts nothing, and execute returns null
 * in every case.
 */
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

class OrganizationSelectHandler extends JsResultHandler<OrganizationSelectParams> {
    final WebViewFragment fragment;

    OrganizationSelectHandler(WebViewFragment webViewFragment, boolean hasParameters) {
        super(hasParameters);
        this.fragment = webViewFragment;
    }

    @Override
    protected JSONObject execute(OrganizationSelectParams argument) {
        Intent intent = new Intent();
        Class cls;
        // Types "0" and "1" share one path. multiple only chooses between the multi- and
        // single-selection screens, and the type itself is passed on as PARAM_TYPE.
        if ("0".equals(argument.type) || "1".equals(argument.type)) {
            if (argument.multiple) {
                cls = PluginOrgnazationMultiSiftActivity.class;
            } else {
                cls = PluginOrgnazationSingleSiftActivity.class;
            }
            intent.setClass(fragment.getActivity(), cls);
            intent.putExtra("PARAM_TITLE", argument.title);
            intent.putExtra("PARAM_CODES", argument.empCodes);
            intent.putExtra("PARAM_PARENTCODE", argument.parentCode);
            intent.putExtra("PARAM_TYPE", argument.type);
            intent.putExtra("PARAM_HAS_SELF", argument.hasSelf);
            fragment.startActivityForResult(intent, 7);
        } else if ("2".equals(argument.type)) {
            intent.setClass(fragment.getActivity(), PluginOrgnazationIndexSiftActivity.class);
            intent.putExtra("PARAM_TITLE", argument.title);
            intent.putExtra("PARAM_CODES", argument.empCodes);
            intent.putExtra("PARAM_PARENTCODE", argument.parentCode);
            intent.putExtra("PARAM_TYPE", argument.type);
            intent.putExtra("PARAM_TYPE_MODE", argument.mode);
            intent.putExtra("PARAM_HAS_SELF", argument.hasSelf);
            intent.putExtra("isMultiple", argument.multiple);
            fragment.startActivityForResult(intent, 7);
        } else if ("3".equals(argument.type) || "4".equals(argument.type)) {
            intent.setClass(fragment.getActivity(), CommonRecentEmpActivity.class);
            // empCodes must be non-null here because it is split directly. Empty pieces are
            // dropped, so "a,,b," yields [a, b].
            String[] split = argument.empCodes.split(",");
            ArrayList arrayList = new ArrayList();
            for (String str2 : split) {
                if (!TextUtils.isEmpty(str2)) {
                    arrayList.add(str2);
                }
            }
            // hasMe is the inverse of hasSelf: "1" sends false, and any other value, null
            // included, sends true.
            if ("1".equals(argument.hasSelf)) {
                intent.putExtra("hasMe", false);
            } else {
                intent.putExtra("hasMe", true);
            }
            // Only types "3" and "4" reach this branch, so exactly one title is set.
            if ("3".equals(argument.type)) {
                intent.putExtra("title", StringResources.getString(R.string.xuanzeshenpiren));
            }
            if ("4".equals(argument.type)) {
                intent.putExtra("title", StringResources.getString(R.string.xuanzejieshouren));
            }
            intent.putExtra("type", argument.type);
            intent.putExtra("codes", arrayList);
            intent.putExtra("isMultiple", argument.multiple);
            fragment.startActivityForResult(intent, 9);
        } else if ("5".equals(argument.type)) {
            intent.setClass(fragment.getActivity(), PluginOrgnazationMultiSiftActivity.class);
            intent.putExtra("PARAM_TITLE", argument.title);
            intent.putExtra("PARAM_CODES", argument.empCodes);
            intent.putExtra("PARAM_PARENTCODE", "");
            intent.putExtra("PARAM_TYPE", "0");
            intent.putExtra("PARAM_HAS_SELF", "0");
            intent.putExtra("PARAM_ISRETURNEMPCODE", true);
            fragment.startActivityForResult(intent, 7);
        }
        return null;
    }
}
