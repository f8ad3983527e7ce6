/*
 * Click listener that closes the EmojiInputLayout's emojiDialog, which must be non-null by the
 * time a click arrives.
 */
package selnotia.widget;

import android.view.View;

class EmojiDialogDismissListener implements View.OnClickListener{
  final EmojiInputLayout inputLayout;

  EmojiDialogDismissListener(final EmojiInputLayout layout){
    inputLayout = layout;
  }

  @Override
    public void onClick(View view){
        inputLayout.emojiDialog.close();
      }
}
