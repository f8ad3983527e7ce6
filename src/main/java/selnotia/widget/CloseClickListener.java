/*
 * Click listener that closes its MyAlertDialog through close(), so any subclass override of
 * close() is the one that runs.
 */
package selnotia.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final MyAlertDialog dialog;

  CloseClickListener(final MyAlertDialog dialog){
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v){
    dialog.close();
  }
}
