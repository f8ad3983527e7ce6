package com.eltevio.dgc.activity;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * Writing a new post (opened from the title bar's post button).
 */
public class PostedNewActivity extends LbbsBaseActivity {
}
