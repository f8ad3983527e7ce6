package com.eltevio.dgc.activity;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * A user's page (opened with the extra "user_id").
 */
public class PersonalMainActivity extends LbbsBaseActivity {
}
