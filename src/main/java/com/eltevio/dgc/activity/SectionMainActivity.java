package com.eltevio.dgc.activity;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * The channel page (opened with the extras "kind_id" and "from").
 */
public class SectionMainActivity extends LbbsBaseActivity {
}
