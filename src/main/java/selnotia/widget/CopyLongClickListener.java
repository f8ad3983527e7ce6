/*
 * Long-press handler for a CommTextView that asks whether to copy its text. Confirming runs
 * CopyClickListener, and cancelling just closes the prompt; returning true consumes the long
 * press.
 */
package selnotia.widget;

import android.app.AlertDialog;
import android.view.View;

class CopyLongClickListener implements View.OnLongClickListener{
  final CommTextView textView;

  CopyLongClickListener(final CommTextView view) {
    this.textView = view;
  }

  @Override
    public boolean onLongClick(View view){
      AlertDialog dialog = new AlertDialog.Builder(
          textView.context).setMessage("是否复制该内容？")
        .setPositiveButton("复制", new CopyClickListener(this))
        .setNegativeButton("取消", null).create();
      dialog.show();
      return true;
    }
}
