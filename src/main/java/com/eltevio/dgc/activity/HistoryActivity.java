package com.eltevio.dgc.activity;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * My read history (opened from the Me page with the extra "to_uid").
 */
public class HistoryActivity extends LbbsBaseActivity {
}
