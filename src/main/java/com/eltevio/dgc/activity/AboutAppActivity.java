package com.eltevio.dgc.activity;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * About the app (opened by long clicks on the Me page's about row).
 */
public class AboutAppActivity extends LbbsBaseActivity {
}
