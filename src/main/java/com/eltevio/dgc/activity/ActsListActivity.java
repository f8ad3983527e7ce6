package com.eltevio.dgc.activity;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * My collections (opened from the Me page with the extra "to_uid").
 */
public class ActsListActivity extends LbbsBaseActivity {
}
