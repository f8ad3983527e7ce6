/*
 * Settings screen with a share row, image and voice cache-clearing rows, and a language spinner.
 * initView attaches the row click listeners. initData builds the spinner list from LanguageEnum:
 * the stored language goes first, followed by the other languages whose names appear in the
 * oc_custom_language resource. Choosing an entry calls changeLanguage. When the code differs from
 * the stored one, it switches the resource locale, saves the code and reopens MainActivity flagged
 * as a language restart.
 */
package com.eltevio.dgc.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.activity.basic.BaseFragmentActivity;
import com.eltevio.dgc.util.language.LanguageEnum;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Module: 应用程序设置界面
 */
public class SettingActivity extends BaseFragmentActivity {

    private OCTitleLayout titleLayout;

    private RelativeLayout languageLayout;

    private Spinner languageSpinner;

    List<LanguageEnum> languages;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initView() {
        titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
        titleLayout.setTitleText(getString(R.string.oc_opt_title));
        findViewById(R.id.setting_share_rl).setOnClickListener(new SettingShareClickListener(this));
        findViewById(R.id.setting_clear_img_cache_rl).setOnClickListener(new ClearImageCacheClickListener(this));
        findViewById(R.id.setting_clear_voice_cache_rl).setOnClickListener(new ClearVoiceCacheClickListener(this));
        languageLayout = (RelativeLayout) findViewById(R.id.setting_language_rl);
        languageSpinner = (Spinner) findViewById(R.id.setting_language_spinner);
    }

    @Override
    protected void initData() {
        // The resource holds the names of the languages offered. Matching uses contains, so a name
        // is accepted wherever it occurs as a substring.
        String languageRegion = getString(R.string.oc_custom_language);
        languages = new ArrayList<LanguageEnum>();
        for (LanguageEnum lang : LanguageEnum.values()) {
            // The stored language is put at index 0, so the spinner's default selection is the
            // current language. The Spinner reports that initial selection through onItemSelected,
            // and changeLanguage then finds the same code and does nothing.
            if (lang.getCode() == AppPrefs.getInstance().getAppLanguage()) {
                languages.add(0, lang);
            } else if (languageRegion.contains(lang.getName())) {
                languages.add(lang);
            }
        }
        // With zero or one entries there is nothing to choose, so the row is hidden; the adapter
        // is still set.
        if (languages.size() <= 1) {
            languageLayout.setVisibility(View.GONE);
        }
        ArrayAdapter<LanguageEnum> adapter = new ArrayAdapter<LanguageEnum>(this, android.R.layout.simple_spinner_item,
                languages);
        adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        languageSpinner.setAdapter(adapter);
        languageSpinner.setOnItemSelectedListener(new LanguageSelectedListener());
    }

    private class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The item is read from the adapter by position, so it is the same LanguageEnum
            // instance built in initData.
            LanguageEnum language = (LanguageEnum) parent.getAdapter().getItem(position);
            changeLanguage(language);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            ExceptionLogger.info("多语言设置:请选择您的语言！");
        }
    }

    void changeLanguage(LanguageEnum language) {
        Intent intent;
        ExceptionLogger.debug("localeLanguage:" + language.getLocale().toString());
        // An unchanged code is a no-op, which also absorbs the spinner's initial selection
        // callback.
        if (AppPrefs.getInstance().getAppLanguage() != language.getCode()) {
            Configuration config = getResources().getConfiguration();
            config.locale = language.getLocale();

            DisplayMetrics dm = getResources().getDisplayMetrics();
            // updateConfiguration applies the new locale to this Resources object before the
            // restart recreates the screens.
            getResources().updateConfiguration(config, dm);

            AppPrefs.getInstance().setAppLanguage(language.getCode());
            // The transition is overridden after finish and again after startActivity, so neither
            // the close nor the reopen animates.
            finish();
            overridePendingTransition(0, 0);
            // The current intent is copied, keeping its extras, and retargeted to MainActivity.
            intent = new Intent(getIntent());
            intent.setClass(this, MainActivity.class);
            intent.putExtra("RESTART_APP_AS_LANGUAGE", true);
            startActivity(intent);
            overridePendingTransition(0, 0);
        }
    }
}
