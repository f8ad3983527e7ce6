/*
 * Opens in-app pages named by a link's numeric id. initMaps pairs pageIds by index with
 * pageClasses (id to activity) and with pageNames (name to id). intentFor turns an id string into
 * an intent for the mapped class, and pageId looks a name up. onClick launches the page with
 * extras chosen by which page it is, or shows a not-found toast.
 */
package selnotia.clickable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import selnotia.util.LogUtil;
import selnotia.util.StringUtil;
import selnotia.zbzq.R;

import java.util.HashMap;

public class PageLinkHandler extends LinkHandler {
	protected  static String typeName = "页面";
	protected static HashMap<Integer, Class<?>> classMap=new HashMap<Integer, Class<?>>();
	protected static HashMap<String, Integer> idMap=new HashMap<String, Integer>();
	protected static final Class<?>[] pageClasses={
		
	};
	/**
	 * Pairs with pageNames by index, so 101 goes with the first name and 103 with the second.
	 * There are 30 ids but 29 names, so 200 gets no name. A repeated name keeps the id of its last
	 * occurrence: 推荐频道 appears at positions 8 and 23 and maps to 165.
	 */
	protected static final int[] pageIds={
		   101,    103,    107,    108,    109,    110, 
			 111,    112,    113,    114,    115,    117, 
			 119, 	 120,	 125,	 130,	 135,    137,
			 145,    149,    153,    155,    160,    165,
			 169,	 180,	 185,	 190,	 195,	 200,
		
	};
	protected static final String[] pageNames={
		"个人中心", "频道", "首页", "常用功能", "生活频道",
		"关注频道", "创建话说频道", "热门频道", "推荐频道",
		"我话我说", "我的参与", "他的话说", "他的参与",
		"附近的人", "浏览历史", "话说动态", "系统消息",
		"推荐关注", "关于话说", "添加云通讯录", "创建云通讯录",
		"频道动态", "关注话说频道", "推荐频道","附近的频道",
		"附近的社群", "最新互动", "热门话题", "附近的动态",
		
	};
	public static void initMaps(){
		for(int i=0; i<pageIds.length && i<pageClasses.length; i++){
			classMap.put(pageIds[i],pageClasses[i]);
		}
		
		for(int i=0; i<pageIds.length && i<pageNames.length; i++){
			idMap.put(pageNames[i],pageIds[i]);
		}
	}

	static public Intent intentFor(Context context,String uid){
		Intent ret=null;
		// Only strings that pass StringUtil.isBigInteger reach parseInt. An id missing from
		// classMap also returns null.
		if( !StringUtil.isBigInteger(uid) ){
			
		}else{
			int id=Integer.parseInt(uid);
			Class<?> cl=classMap.get(id);
			if( cl==null ){
				
			}else{
				ret=new Intent(context,cl);
			}
		}
		return ret;
	}
	
	public PageLinkHandler() {
		super();
	}

	public PageLinkHandler(TextView view, LinkInfo info, int start, int end) {
		super(view, info, start, end);
	}

	@Override
	public LinkHandler createHandler(TextView view, LinkInfo info, int start, int end) {
		return new PageLinkHandler(view, info, start, end);
	}

	@Override
	public String getTypeName() {
		return typeName;
	}
	
	/**
	 * Returns -1 for an unknown name, and no listed page id is -1.
	 */
	static public int pageId(String s){
		Integer id=idMap.get(s);
		return (id==null)?-1:id;
	}

	@Override
	public void onClick(View widget) {
		LogUtil.debug("CSInnerPage-TAG","into onClick!");	
		if( info!=null && view!=null && view.getContext() instanceof Activity ){
			Activity parentActivity=(Activity)view.getContext();
			Intent intent=intentFor(parentActivity, info.id);
			if( intent==null ){
				Toast.makeText(view.getContext(), 
						       view.getContext().getString(R.string.cs_unexist),
						       Toast.LENGTH_SHORT).show();
			}else{
				intent.putExtra("user_start", true);
				
				// Compares against "117" and "119", the ids of the two 他的 pages. Link text of the
				// form a.name.uid supplies the extras: "page.nick.42" gives name nick and uid 42.
				// Text with fewer than three parts sends neither extra.
				if( info.id.equals(""+pageId("他的话说")) ||
					info.id.equals(""+pageId("他的参与")) 
				  ){
					String[] strs=info.text.split("\\.");
					LogUtil.debug("CSInnerPage-TAG", "strs:"+strs);
					if( strs!=null && strs.length>=3 ){
						intent.putExtra("uid", strs[2]);
						intent.putExtra("name", strs[1]);
					}
						
				}
				
				// The recommended-channel page, 165 through the maps, gets loc set to the string
				// "false".
				if( info.id.equals(""+pageId("推荐频道")) ){
					intent.putExtra("loc","false");
				}
				
				parentActivity.startActivity(intent);
			}
		}
	}

}
