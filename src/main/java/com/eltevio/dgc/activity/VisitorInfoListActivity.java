package com.eltevio.dgc.activity;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * The visitors (opened with the extras "to_uid" and "from").
 */
public class VisitorInfoListActivity extends LbbsBaseActivity {
}
