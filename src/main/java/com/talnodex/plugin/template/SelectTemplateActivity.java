/*
 * Lists the templates of the type given in the intent, lets the user filter them through the
 * search field and pick one, and returns the choice as an activity result. The chosen template id
 * is also stored in session preferences under the requested type, and that stored value is read
 * back as the label handed to the list adapter the next time the screen opens. The add-template
 * button is shown only to admins or owners.
 */
package com.talnodex.plugin.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.adapter.ChooseItemAdapter;
import com.talnodex.config.ApiConfig;
import com.talnodex.db.entity.WorkTemplate;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;

import java.util.List;

public class SelectTemplateActivity extends UserTrackActivity {

    @BindView(R.id.cet_search) ClearEditText searchBar;
    private ListView listView;
    private ChooseItemAdapter adapter;
    private String intentTemplateType;
    private String templateTypeLabel;
    private TextView titleText;
    private TextView leftText;
    private TextView rightText;
    String templateType;

    @OnTextChanged(R.id.cet_search)
    public void onTextChanged(CharSequence text, int start, int count, int after){
        // Filters the list on every change to the search text; adapter is set in initListView.
        adapter.filter(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_template);
        // Binding must follow setContentView, because it finds the search field in the inflated
        // layout.
        ButterKnife.bind(this);
        // Reads the stored value before initListView, which passes it to the adapter.
        readIntentExtras();
        templateType = getIntent().getStringExtra("templateType");

        titleText = (TextView) findViewById(R.id.top_activity_name);
        titleText.setText(StringResources.getString(R.string.xuanzemoban));
        leftText = (TextView) findViewById(R.id.top_left_text);
        leftText.setOnClickListener(new FinishClickListener(this));
        rightText = (TextView) findViewById(R.id.top_right_text);
        rightText.setText(StringResources.getString(R.string.tianjiamoban));
        rightText.setOnClickListener(new TemplateTypeClickListener(this));

        if (ApiConfig.isAdminOrOwner()) {
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }

        initListView();
    }

    private void readIntentExtras() {
        Intent i = getIntent();
        if (i != null) {
            intentTemplateType = i.getStringExtra("templateType");
            templateTypeLabel = AppPreferences.getSessionText(intentTemplateType);
        }
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.template_listview);
        List<WorkTemplate> templates = TemplateManager.getInstance().listTemplates(templateType);

        adapter = new ChooseItemAdapter(this, templates, templateTypeLabel);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TemplateItemClickListener(this, templates));
    }

    /**
     * The result carries the template's id, type and name. Saving the id under the intent's type
     * before finishing makes it the value read for this type next time.
     */
    final void onTemplateChosen(WorkTemplate workTemplate) {
        Intent i = new Intent();
        i.putExtra("templateId", workTemplate.getTemplateId());
        i.putExtra("templateType", workTemplate.getTemplateType());
        i.putExtra("templateName", workTemplate.getTemplateName());
        AppPreferences.setSessionText(intentTemplateType, workTemplate.getTemplateId());
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
