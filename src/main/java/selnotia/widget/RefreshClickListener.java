/*
 * Forwards a click to the play dialog's callback as a refresh. It does nothing when no callback is
 * set.
 */
package selnotia.widget;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final AudioPlayDialog owner;

    RefreshClickListener(AudioPlayDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (owner.callback != null) {
            owner.callback.onRefresh();
        }

    }
}
