package com.talnodex.plugin.jsbridge.entity;

import android.text.TextUtils;

import com.talnodex.plugin.jsbridge.model.Validatable;
import com.talnodex.plugin.template.model.TemplateData;

import java.util.List;

/**
 * Bridge arguments to save a template detail: the template type, the local draft id (if any),
 * the filled data, the local files to upload and the action, "save" (keep as draft) or
 * "submit".
 */
public class SaveDetailRequest extends Validatable {

    public static final String ACTION_SAVE = "save";

    public static final String ACTION_SUBMIT = "submit";

    public String templateType;

    public String draftId;

    public String action;

    public TemplateData data;

    public List<String> localFiles;

    public boolean isSaved() {
        return ACTION_SAVE.equals(action);
    }

    public boolean isSubmit() {
        return ACTION_SUBMIT.equals(action);
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(templateType) && data != null;
    }
}
