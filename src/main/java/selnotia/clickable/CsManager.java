/*
 * Builds the shared emoji parser, tag managers and span parser. It registers one prototype handler
 * per link type, so later parsing can look handlers up by type name.
 */
package selnotia.clickable;

import android.content.Context;

public class CsManager {
	public static EmojiParser emojiParser = null;
	public static AudioTagManager audioManager = null;
	public static ImageTagManager imageManager = null;
	public static ReplyManager replyManager = null;
	public static SpanParserManager parserManager = null;

	public static void init(Context context) {

		// The guard checks only three of the five fields. Everything is rebuilt when any of those
		// three is null, and a call after a full setup does nothing.
		if (emojiParser == null || imageManager == null
				|| replyManager == null) {

			emojiParser = new EmojiParser(context);
			imageManager = new ImageTagManager(context);
			audioManager = new AudioTagManager(context);
			replyManager = new ReplyManager(context);
			parserManager = new SpanParserManager(context);
			parserManager.register(new PostHandler());
			parserManager.register(new ChannelHandler());
			parserManager.register(new GroupHandler());
			parserManager.register(new PersonalPageHandler());
			parserManager.register(new UserMsgHandler());
			parserManager.register(new CommFuncHandler());
			parserManager.register(new AudioLinkHandler());
			parserManager.register(new UnknownHandler());

			// Fills the static page maps that PageLinkHandler's id and name lookups read.
			PageLinkHandler.initMaps();
			parserManager.register(new PageLinkHandler());

		}

	}

}
