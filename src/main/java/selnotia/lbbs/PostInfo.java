/*
 * Serializable record of one forum post whose public fields are filled in by the code that creates
 * it. kindImgId and score start as "0", kindDesc starts empty, postFlag and lastReadTime start at
 * zero, position starts at -1 and extras starts as an empty map of string maps.
 */
package selnotia.lbbs;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PostInfo implements Serializable
{
	public boolean praised;
	public String category;
	public String kindDesc="";
	public String content;
	public long lastReadTime=0;
	public long timestamp;
	public long updateTime;
	public long expireTime;
	public String praiseNum;
	public String imageUrl;
	public String kindName;
	public String postId;
	public String kindId;
	public String userName;
	public String subject;
	public String lastReply;
	public String kindImgId="0";
	public String score="0";
	public String address;
	public String uid;
	public String status;
	public int postFlag=0;
	public boolean collected;
	public long viewCount;
	public int likeCount;
	public double latitude;
	public double longitude;
	public Drawable icon = null;
	public int position = -1;
	public boolean selected = false;
	/**
	 * A new map is created for each instance, so two posts share one map only if it is assigned to
	 * both.
	 */
	public Map<String, Map<String, String>> extras = new HashMap<String, Map<String, String>>();
}
