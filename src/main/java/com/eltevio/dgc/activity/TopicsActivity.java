package com.eltevio.dgc.activity;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * My topics (opened from the Me page with the extra "to_uid").
 */
public class TopicsActivity extends LbbsBaseActivity {
}
