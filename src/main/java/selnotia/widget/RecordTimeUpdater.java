/*
 * Rewrites the elapsed-time label in the record popup, then updates the popup window. It returns
 * quietly if the popup view or its time view is missing.
 */
package selnotia.widget;

import android.text.Html;
import android.widget.TextView;

import selnotia.zbzq.R;

class RecordTimeUpdater implements Runnable {
    final AudioRecordLayout layout;

    RecordTimeUpdater(AudioRecordLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {

        if (layout.popupView == null)
            return;

        TextView timeView = (TextView) layout.popupView
                .findViewById(R.id.now_time);
        if (timeView == null)
            return;

        // Seconds are rounded up, so 1200 ms after startTime shows 2.
        timeView.setText(Html.fromHtml("已录<font color=#7bc5f4>"
                + (long) Math.ceil(
                        (System.currentTimeMillis() - layout.startTime) / 1000.0)
                + "</font>秒..."));

        layout.recordPopWin.update();

    }
}
