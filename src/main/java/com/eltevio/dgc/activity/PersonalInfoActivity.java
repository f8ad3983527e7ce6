package com.eltevio.dgc.activity;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * The user's own profile (opened from the Me page, for result 2).
 */
public class PersonalInfoActivity extends LbbsBaseActivity {
}
