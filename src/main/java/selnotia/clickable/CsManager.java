package selnotia.clickable;

import android.content.Context;

public class CsManager {
	public static EmojiParser emojiParser = null;
	public static WebManager audioManager = null;
	public static ShareManager shareManager = null;
	public static ReplyManager replyManager = null;
	public static SpanParserManager parserManager = null;

	public static void init(Context context) {

		if (emojiParser == null || shareManager == null
				|| replyManager == null) {

			emojiParser = new EmojiParser(context);
			shareManager = new ShareManager(context);
			audioManager = new WebManager(context);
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

			PageLinkHandler.initMaps();
			parserManager.register(new PageLinkHandler());

		}

	}

}
