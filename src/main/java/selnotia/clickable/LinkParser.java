package selnotia.clickable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Links in text are written cs://type/id/text (the text may be empty and holds no blank).
 */
public class LinkParser {
	public static final String PREFIX = "cs://";
	private static final Pattern pattern = Pattern.compile("cs://([^/\\s]+)/([^/\\s]+)/(\\S*)");

	public static Pattern getPattern() {
		return pattern;
	}

	public static boolean parse(String match, LinkInfo out) {
		if (match == null || out == null)
			return false;
		Matcher m = pattern.matcher(match);
		if (!m.matches())
			return false;
		out.type = m.group(1);
		out.id = m.group(2);
		out.text = m.group(3);
		return true;
	}

	public static class LinkMatcher {
		private final Matcher matcher;

		private LinkMatcher(Matcher matcher) {
			this.matcher = matcher;
		}

		public static LinkMatcher create(String content) {
			return content == null ? null : new LinkMatcher(pattern.matcher(content));
		}

		public boolean find() {
			return matcher.find();
		}

		public String group() {
			return matcher.group();
		}

		public int start() {
			return matcher.start();
		}

		public int end() {
			return matcher.end();
		}
	}
}
