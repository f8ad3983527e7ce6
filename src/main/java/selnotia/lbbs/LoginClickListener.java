/*
 * Click handler that starts LoginActivity for a result with request code 1, the same code that
 * TakePhotoClickListener uses.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.LoginActivity;

class LoginClickListener implements View.OnClickListener {
	final LbbsPostViewActivity activity;

	LoginClickListener(LbbsPostViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.activity, LoginActivity.class);
		this.activity.startActivityForResult(intent, 1);

	}
}
