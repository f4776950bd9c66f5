/*
 * Runs MyProjectActivity.filterProjects on a background thread with the first string parameter,
 * then on the UI thread hands the result to the adapter and switches between the list and the
 * empty layout.
 */
package com.talnodex.work.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.talnodex.db.entity.ProjectEntity;

import java.util.List;

class MyProjectLoadTask extends AsyncTask<String, Integer, List<ProjectEntity>> {
    MyProjectLoadTask(MyProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<ProjectEntity> doInBackground(String... params) {
        return loadProjects(params);
    }

    @Override
    protected void onPostExecute(List<ProjectEntity> entities) {
        showProjects(entities);
    }

    protected List<ProjectEntity> loadProjects(String... params) {
        // Only params[0] is used, so executing with no arguments throws
        // ArrayIndexOutOfBoundsException on the background thread.
        return activity.filterProjects(params[0]);
    }

    protected void showProjects(List<ProjectEntity> projectEntities) {
        // super.onPostExecute is called here rather than in onPostExecute, so a subclass
        // overriding showProjects must call it itself.
        super.onPostExecute(projectEntities);

        activity.projectAdapter.setProjectsWithTimeFlag(projectEntities, activity.showingMine);
        // Null and empty results both show the empty layout; for example, zero projects hides the
        // list and three projects show it.
        if (projectEntities == null || projectEntities.size() == 0) {
            activity.projectListView.setVisibility(View.GONE);
            activity.emptyLayout.setVisibility(View.VISIBLE);
        } else {
            activity.projectListView.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        }
    }

    final MyProjectActivity activity;
}
