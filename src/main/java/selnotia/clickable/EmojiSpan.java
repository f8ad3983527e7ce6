/*
 * Makes each emoji range marked by EmojiParser.parse clickable and holds the parser that created
 * it. A click only writes a debug log.
 */
package selnotia.clickable;

import android.text.style.ClickableSpan;
import android.view.View;

import selnotia.util.LogUtil;

class EmojiSpan extends ClickableSpan {
	final EmojiParser parser;
	EmojiSpan(EmojiParser emojiParser) {
		parser=emojiParser;
	}

	@Override
	public void onClick(View widget) {
		LogUtil.debug(EmojiParser.TAG, "into emoji onclick!");
	}
}
