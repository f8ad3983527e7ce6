package com.eltevio.dgc.activity;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * My dynamic news (opened from the Me page with the extra "to_uid").
 */
public class InboxMeActivity extends LbbsBaseActivity {
}
