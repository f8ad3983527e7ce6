package selnotia.clickable;

/**
 * A link in text: its type (the handler's type name), the id it points at and its display text.
 */
public class LinkInfo {
	public String type;
	public String id;
	public String text;

	public LinkInfo() {
	}

	public LinkInfo(String type, String text, String id) {
		this.type = type;
		this.text = text;
		this.id = id;
	}

	/** The tag that stands for this link in text. */
	@Override
	public String toString() {
		return LinkParser.PREFIX + type + "/" + id + "/" + (text == null ? "" : text);
	}
}
