package com.eltevio.dgc.activity;

import com.eltevio.dgc.util.prefs.AppPrefs;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * The channel page (opened with the extras "kind_id" and "from").
 */
public class SectionMainActivity extends LbbsBaseActivity {

    /** A manager of every channel (pm -2), or of this one (its id among the user's kind ids). */
    public boolean isAdmin() {
        AppPrefs prefs = AppPrefs.getInstance();
        return prefs.getPm() == -2 || (prefs.getPm() != -1 && prefs.getKindPm().contains(getIntent().getStringExtra("kind_id") + "_"));
    }

    /** After one of its posts was flagged: the page's posts come with the page itself. */
    public void refreshData() {
    }
}
