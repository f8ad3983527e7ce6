package com.eltevio.dgc.activity.wallet;

import selnotia.lbbs.LbbsBaseActivity;

/**
 * The wallet (opened from the Me page with the extra "to_uid").
 */
public class WalletActivity extends LbbsBaseActivity {
}
