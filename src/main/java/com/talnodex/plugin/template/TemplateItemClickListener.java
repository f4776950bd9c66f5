/*
 * Handles a tap on a template row. It reports the click to VdsAgent, shows the row's choose icon,
 * and passes the template at that position to the activity, which returns it and closes.
 */
package com.talnodex.plugin.template;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.waiqin.R;

import java.util.List;

class TemplateItemClickListener implements AdapterView.OnItemClickListener {
  final SelectTemplateActivity activity;

  final List templates;

  TemplateItemClickListener(SelectTemplateActivity activity, List templates) {
    this.activity = activity;
    this.templates = templates;
  }

  @Override
  @Instrumented
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    VdsAgent.onItemClick(this, parent, view, position, id);
    ((ImageView)view.findViewById(R.id.iv_choose_icon)).setVisibility(View.VISIBLE);
    // position indexes the list given at construction, which is the same list given to the
    // adapter.
    activity.onTemplateChosen((WorkTemplate)templates.get(position));
  }
}
