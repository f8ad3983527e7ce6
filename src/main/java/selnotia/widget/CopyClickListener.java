/*
 * Positive-button handler of the copy prompt: puts the CommTextView's text on the clipboard
 * through android.text.ClipboardManager and logs what was copied.
 */
package selnotia.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

import selnotia.util.LogUtil;

class CopyClickListener implements DialogInterface.OnClickListener{
  final CopyLongClickListener listener;

  CopyClickListener(final CopyLongClickListener listener){
    this.listener = listener;
  }

  @Override
    public void onClick(DialogInterface dialog,int which){
      ClipboardManager cmb = (ClipboardManager)
        listener.textView.context.getApplicationContext()
        .getSystemService(Context.CLIPBOARD_SERVICE);
      cmb.setText(listener.textView.getText());
      // Logged under CommTextView's tag; the message prefix means "copied content".
      LogUtil.debug(CommTextView.TAG,"复制内容："
          +listener.textView.getText());
    }
}
