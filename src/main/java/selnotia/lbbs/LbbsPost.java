package selnotia.lbbs;

import java.io.Serializable;
import java.util.List;

/**
 * One reply ("floor") of a post, with its sub-replies.
 */
public class LbbsPost implements Serializable {
	public String id;
	public String uid;
	public String userName;
	public String avatarId;
	public int level;
	public int role;
	public String threadOwnerUid;
	/** Seconds. */
	public long createTime;
	public int layer;
	public String content;
	public String attachKind;
	public String attachId;
	public long audioLength;
	public List<LbbsReply> subReplies;
	/** Shows the sub-replies under the floor; not carried along with the floor. */
	public transient BbsKindAdapter subAdapter;
	public boolean praised;
	public int praiseCount;
	public boolean isManager;
	public boolean canDelete;
	public boolean reported;
	public boolean collected;
	/** The sub-replies are shown: the floor's 1楼 folds them. */
	public boolean expanded = true;
}
