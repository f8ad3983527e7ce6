package selnotia.lbbs;

import java.io.Serializable;

/**
 * A sub-reply: an answer to one floor of a post.
 */
public class LbbsReply implements Serializable {
	public String subId;
	public String replyId;
	public String userId;
	public String userName;
	public String content;
	/** Seconds. */
	public long time;
	public boolean canDelete;
}
