/*
 * Back-key handler for CommReplyDialog: an uncanceled back release calls the dialog's close(),
 * which dismisses it, and the event is consumed. Other events return false.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ReplyDialogKeyListener implements DialogInterface.OnKeyListener{
  final CommReplyDialog dialog;

  ReplyDialogKeyListener(final CommReplyDialog dialog){
    this.dialog = dialog;
  }

  @Override
    public boolean onKey(DialogInterface dlg, int keyCode,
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
