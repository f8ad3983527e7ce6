package selnotia.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final MyAlertDialog dialog;

  CloseClickListener(final MyAlertDialog dlg){
    dialog = dlg;
  }

  @Override
  public void onClick(View v){
    dialog.close();
  }
}
