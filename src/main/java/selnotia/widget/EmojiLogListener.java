/*
 * EmojiListener that only logs each selected emoji token under EmojiInputLayout's tag.
 */
package selnotia.widget;

import selnotia.util.LogUtil;

class EmojiLogListener implements EmojiInputLayout.EmojiListener{
  final EmojiInputLayout inputLayout;

  EmojiLogListener(final EmojiInputLayout layout){
    inputLayout = layout;
  }

  @Override
    public void onEmojiSelected(String emoji) {
     LogUtil.debug(EmojiInputLayout.tag,"emoji:" + emoji);
    }
}
