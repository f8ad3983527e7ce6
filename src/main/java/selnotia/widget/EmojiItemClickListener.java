/*
 * Grid item handler that turns the tapped position into a bracketed emoji token, hides the popup
 * and hands the token to the layout's listener.
 */
package selnotia.widget;

import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener{
  final EmojiInputLayout inputLayout;

  EmojiItemClickListener(final EmojiInputLayout layout){
    inputLayout = layout;
  }

  @Override
    public void onItemClick(AdapterView<?> parent,
        View view,int position,long id) {
      // Example: if emojiTitles[3] is "smile", the token is "[smile]". The position must fall
      // within emojiTitles.
      String emoji = "[" + inputLayout.emojiTitles[position] + "]";
      inputLayout.showPopWin(false);
      inputLayout.mListener.onEmojiSelected(emoji);
    }
}
