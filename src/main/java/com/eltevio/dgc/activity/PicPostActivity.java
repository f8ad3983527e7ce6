package com.eltevio.dgc.activity;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * Posting pictures to a channel (opened with the extras "kind_id" and "activity_action").
 */
public class PicPostActivity extends LbbsBaseActivity {
}
