/*
 * Contract both photo sources implement, so the tasks can try remote and fall back to local with
 * identical arguments.
 */
package com.talnodex.userdefined.photomsgs.presenter;

import com.talnodex.plugin.template.model.TemplateData;

import java.util.List;

public interface PhotoDataSource {
     List<TemplateData> queryPhotos(String templateId,  long sysTime, int pageSize, String customerCode, String userCode);

     List<TemplateData> queryPhotoDetails(String id, String templateId);
}
