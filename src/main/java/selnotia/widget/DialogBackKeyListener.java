/*
 * Key listener that closes a MyAlertDialog through close() when the back key is released and the
 * press was not canceled, and consumes that event. Every other event returns false and passes on.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener{
  final MyAlertDialog dialog;

  DialogBackKeyListener(final MyAlertDialog dialog){
    this.dialog = dialog;
  }

  @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode,
        KeyEvent event) {
      boolean bRet = false;
      if (keyCode == KeyEvent.KEYCODE_BACK
          && event.getAction() == KeyEvent.ACTION_UP
      && !event.isCanceled()){
        dialog.close();
        bRet = true;
      }
      return bRet;
    }
}
