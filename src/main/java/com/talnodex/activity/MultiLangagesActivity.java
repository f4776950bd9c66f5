package com.talnodex.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.AppSettings;
import com.talnodex.util.DateUtil2;

import java.util.Locale;

/**
 * 功能：多语言切换界面
 */
public class MultiLangagesActivity extends UserTrackActivity implements View.OnClickListener {
        
    private RelativeLayout chineseLayout,englishLayout;
    private ImageView chineseCheck, englishCheck;

    /**
     * Null until a row is tapped; saving with no tap just closes the screen.
     */
    private String selectedLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes2.activity_multi_langages);
        initViews();
    }

    private void initViews() {
        findViewById(AppResources.IdRes.top_left_text).setOnClickListener(this);
        findViewById(AppResources.IdRes.top_right_text).setOnClickListener(this);
        TextView title = (TextView) findViewById(AppResources.IdRes.top_activity_name);
        title.setText(ResourceUtils.getString(AppResources.StringIds.duoyuyan));

        chineseLayout = (RelativeLayout)findViewById(AppResources.IdRes.chinese);
        chineseLayout.setOnClickListener(this);

        englishLayout = (RelativeLayout)findViewById(AppResources.IdRes.english);
        englishLayout.setOnClickListener(this);

        chineseCheck = (ImageView)findViewById(AppResources.IdRes.chinese_check);
        englishCheck = (ImageView)findViewById(AppResources.IdRes.english_check);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a pending tap made before leaving the screen is redrawn from
        // the current locale, while selectedLanguage keeps the tapped value.
        refreshLanguageChecks();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();

        if(id == AppResources.IdRes.top_left_text){
            finish();
        }else if(id == AppResources.IdRes.top_right_text){
            // Only the saved button applies the choice; tapping a row only moves the check mark.
            changeLanguage(selectedLanguage);
        }else if(id == AppResources.IdRes.chinese){
            chineseCheck.setVisibility(View.VISIBLE);
            englishCheck.setVisibility(View.INVISIBLE);
            selectedLanguage = "zh";
        }else if(id == AppResources.IdRes.english){
            chineseCheck.setVisibility(View.INVISIBLE);
            englishCheck.setVisibility(View.VISIBLE);
            selectedLanguage = "en";
        }
    }

    /**
     * 切换语言
     * @param language
     */
    private void changeLanguage(String language) {
        if(TextUtils.isEmpty(language)){
            finish();
            return;
        }
        String savedLanguage = AppSettings.getLanguage();
        // If no language is stored yet, the change is always applied, even when it matches the
        // current locale.
        if(!TextUtils.isEmpty(savedLanguage)){
            if(savedLanguage.equals(language)){
                finish();
                return;
            }
        }
        // Setting both the default locale and the resource configuration lets later strings and
        // formatting follow the new language.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(
                configuration,
                getBaseContext().getResources().getDisplayMetrics());
        // Saved so the later check can compare the stored value with the requested one.
        AppSettings.setLanguage(language);
        //重启主界面
        Intent intent = new Intent(this,MainFragmentActivity.class);
        // CLEAR_TOP removes activities above an existing main screen so it is shown again under
        // the new language.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * 刷新，打对号显示
     */
    private void refreshLanguageChecks() {
        // The marks follow the active locale, not the stored setting, so any non-Chinese locale
        // shows English as checked.
        if (DateUtil2.isChineseLocale()) {
            chineseCheck.setVisibility(View.VISIBLE);
            englishCheck.setVisibility(View.INVISIBLE);
        } else {
            chineseCheck.setVisibility(View.INVISIBLE);
            englishCheck.setVisibility(View.VISIBLE);
        }
    }
}
