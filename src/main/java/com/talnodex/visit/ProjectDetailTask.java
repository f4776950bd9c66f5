/*
 * Looks up a project by its id and, if one is found, opens the project detail screen with the
 * entity passed as the intent extra "myproject_intent_project".
 */
package com.talnodex.visit;

import android.content.Context;
import android.content.Intent;

import com.talnodex.db.entity.ProjectEntity;
import com.talnodex.db.repo.ProjectRepo;
import com.talnodex.work.ui.activity.MyProjectDetailActivity;

final class ProjectDetailTask implements Runnable {

    final String projectId;
    final Context context;

    ProjectDetailTask(String projectId, Context context) {
        this.projectId = projectId;
        this.context = context;
    }

    @Override
    public void run() {
        ProjectRepo projectRepo = new ProjectRepo();
        ProjectEntity projectEntity = null;
        try {
            // A null or non-numeric id throws here; the exception is printed and projectEntity
            // stays null, so no screen opens.
            long pid = Long.parseLong(projectId);
            projectEntity = projectRepo.findById(Long.valueOf(pid));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (projectEntity != null) {
            Intent intent = new Intent();
            intent.putExtra("myproject_intent_project", projectEntity);
            intent.setClass(context, MyProjectDetailActivity.class);
            context.startActivity(intent);
        }
    }
}
