/*
 * On the back key's down event, dismisses the layout's dialog and resets its upload widget. It
 * always returns false, so the key still passes on to other handlers.
 */
package selnotia.widget;

import android.view.KeyEvent;
import android.view.View;

class UploadCancelKeyListener  implements View.OnKeyListener
{
  final ImageUploadLayout layout;

  UploadCancelKeyListener(final ImageUploadLayout layout)
  {
    this.layout = layout;
  }

  @Override
    public boolean onKey(View v,int keyCode,KeyEvent event)
    {
      boolean bRet = false;

      if (event.getAction() == KeyEvent.ACTION_DOWN
      && keyCode == KeyEvent.KEYCODE_BACK)
      {
        layout.dialog.dismiss();

        layout.uploadWidget.reset();

      }

      return bRet;
    }
}
