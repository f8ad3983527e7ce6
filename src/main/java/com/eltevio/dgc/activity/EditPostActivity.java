package com.eltevio.dgc.activity;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * Editing a post (opened from the post page's menu with the extras "post_id", "subject", "content",
 * "uid", "audio_id", "audio_len", "kind"; result 89).
 */
public class EditPostActivity extends LbbsBaseActivity {
}
