package com.eltevio.dgc.activity;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * My follows (opened from the Me page with the extra "to_uid").
 */
public class CommListActivity extends LbbsBaseActivity {
}
