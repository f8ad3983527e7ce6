package selnotia.lbbs;

/**
 * A sub-reply the user has just sent, shown at once under its floor before the page reloads.
 */
public class LocalSubReply extends LbbsReply {
	public String postId;
	public String parentId;
	/** Milliseconds. */
	public long createTime;
	public String userImgId;
	public String udid;
	public boolean isLocal;
}
