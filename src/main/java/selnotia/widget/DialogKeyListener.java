/*
 * Back-key handler for an AudioPlayDialog. On an uncanceled back release it stops the dialog's
 * player if one exists, then dismisses the dialog and consumes the event; other events return
 * false.
 */
package selnotia.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener{
  final AudioPlayDialog dialog;

  DialogKeyListener(final AudioPlayDialog dialog){
    this.dialog = dialog;
  }

  @Override
   public boolean onKey(DialogInterface dlg,int keyCode,
       KeyEvent event){
      boolean bRet = false;
      if (keyCode == KeyEvent.KEYCODE_BACK
          &&event.getAction() == KeyEvent.ACTION_UP
          &&!event.isCanceled()){
        if (dialog.player != null){ 
          dialog.player.stop();
         }
        dlg.dismiss();
        bRet = true;
      }
      return bRet;
    }
}
