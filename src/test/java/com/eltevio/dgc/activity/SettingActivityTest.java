package com.eltevio.dgc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stub.server.ServerRule.waitFor;

import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.eltevio.dgc.MainActivity;
import com.eltevio.dgc.util.prefs.AppPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import selnotia.zbzq.R;
import stub.server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void choosingALanguageKeepsItAndRestartsTheMainScreen() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioGroup) main.get().findViewById(R.id.main_tab_bar)).check(4);
        waitFor(() -> main.get().findViewById(R.id.me_setting_rl) != null);
        main.get().findViewById(R.id.me_setting_rl).performClick();
        Intent open = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        Spinner languages = (Spinner) settings.findViewById(R.id.setting_language_spinner);
        assertEquals(4, languages.getCount());
        assertEquals("跟随系统", languages.getItemAtPosition(0).toString());
        languages.setSelection(3);
        waitFor(settings::isFinishing);
        assertEquals(2, AppPrefs.getInstance().getAppLanguage());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertTrue(restart.getBooleanExtra("RESTART_APP_AS_LANGUAGE", false));

        main.newIntent(restart);
        assertTrue(main.get().isFinishing());
    }
}
