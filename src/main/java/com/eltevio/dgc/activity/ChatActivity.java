package com.eltevio.dgc.activity;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * The chats (opened from the Me page with the extra "to_uid").
 */
public class ChatActivity extends LbbsBaseActivity {
}
