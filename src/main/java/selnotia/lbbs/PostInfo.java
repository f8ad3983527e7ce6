package selnotia.lbbs;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PostInfo implements Serializable
{
	public boolean favorite;
	public String category;
	public String content="";
	public String createTime;
	public long lastReadTime=0;
	public long timestamp;
	public long updateTime;
	public long expireTime;
	public String imageThumb;
	public String imageUrl;
	public String location;
	public String postId;
	public String userId;
	public String userName;
	public String userIcon;
	public String lastReply;
	public String replyCount="0";
	public String score="0";
	public String summary;
	public String title;
	public String status;
	public int type=0;
	public boolean liked;
	public long viewCount;
	public int likeCount;
	public double latitude;
	public double longitude;
	public Drawable icon = null;
	public int position = -1;
	public boolean selected = false;
	public Map<String, Map<String, String>> extras2 = new HashMap<String, Map<String, String>>();
}
