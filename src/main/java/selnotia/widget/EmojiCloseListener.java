/*
 * Click listener that hides the EmojiInputLayout popup by calling showPopWin(false).
 */
package selnotia.widget;

import android.view.View;

class EmojiCloseListener implements View.OnClickListener{
  final EmojiInputLayout inputLayout;

  EmojiCloseListener(final EmojiInputLayout layout){
    inputLayout = layout;
  }

  @Override
   public void onClick(View v) {
        inputLayout.showPopWin(false);
      }
}
