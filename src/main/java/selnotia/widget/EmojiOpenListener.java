/*
 * Opens the emoji popup: loads the emoji title array from resources into the layout, prepares the
 * popup with initAudioPopWin, then shows it. Loading the titles first gives EmojiItemClickListener
 * the array it indexes.
 */
package selnotia.widget;

import android.view.View;

import selnotia.zbzq.R;

class EmojiOpenListener implements View.OnClickListener {
    final EmojiInputLayout inputLayout;

    EmojiOpenListener(final EmojiInputLayout layout) {
      inputLayout = layout;
    }

    @Override
      public void onClick(View v){
        inputLayout.emojiTitles = inputLayout.context.getResources().getStringArray(R.array.emoji_titles);
        inputLayout.initAudioPopWin();
        inputLayout.showPopWin(true);
      }

  }
