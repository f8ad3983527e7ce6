/*
 * Back-key handler for an EmojiInputLayout view that hides its popup with showPopWin(false) on the
 * back key's down event.
 */
package selnotia.widget;

import android.view.KeyEvent;
import android.view.View;

import selnotia.util.LogUtil;

class EmojiBackKeyListener implements View.OnKeyListener{
  final EmojiInputLayout inputLayout;

  EmojiBackKeyListener(final EmojiInputLayout layout){
    inputLayout = layout;
  }

  @Override
   public boolean onKey(View view,int keyCode,KeyEvent event){
        if (event.getAction() == KeyEvent.ACTION_DOWN
         && keyCode == KeyEvent.KEYCODE_BACK){
          LogUtil.debug(EmojiInputLayout.tag,"backpressed!");
          inputLayout.showPopWin(false);
        }

        // Always false, so the back press still reaches other handlers after the popup is hidden.
        return false;
  }
         
}
