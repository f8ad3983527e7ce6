/*
 * Opens the reply input when a reply control is clicked. With no stored user name it starts
 * LoginActivity instead. Otherwise it scrolls the list on by one row, shows the input panel,
 * focuses its text field and raises the soft keyboard.
 */
package selnotia.lbbs;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.util.prefs.AppPrefs;

class ReplyClickListener2 implements View.OnClickListener {
    final LbbsPostViewActivity activity;

    ReplyClickListener2(LbbsPostViewActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        String userName = AppPrefs.getInstance().getUserName();
        if (!(userName != null && userName.length() > 0)) {
			Intent intent = new Intent();
			intent.setClass(activity, LoginActivity.class);
			activity.startActivity(intent);
        } else {
            try {
                // Any exception from moving the selection is ignored, so the panel still opens.
                activity.listView.setSelection(activity.listView.getFirstVisiblePosition() + 1);
            } catch (Exception e) { }

            activity.inputPanel.setVisibility(View.VISIBLE);
            activity.inputPanel.show();

            // Focusable in touch mode is needed as well, or requestFocus would not take effect on
            // a touch screen.
            activity.inputPanel.editText.setFocusable(true);
            activity.inputPanel.editText.setFocusableInTouchMode(true);
            activity.inputPanel.editText.requestFocus();
            InputMethodManager inputManager =
                    (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            inputManager.showSoftInput(v, 0);
        }
    }
}
