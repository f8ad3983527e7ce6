/*
 * Shows posts in one of two row styles, chosen by the viewType string given to the constructor.
 * "0" gives a title with up to two thumbnails; any other value gives a title, author, relative
 * time and one picture scaled to the screen width. getCorreImgList filters each post's images by
 * their recorded size before getView binds them. setPosts and addPosts copy into the adapter's own
 * list and refresh it.
 */
package com.eltevio.dgc.adapter;

import selnotia.util.DateUtil;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.ixmerel.tools.bitmap.ImageLoader;
import com.ixmerel.tools.util.ScreenUtils;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class PostListAdapter extends BaseAdapter {
	private List<PostsSimpleInfo> posts ;
	/**
	 * Set only in the constructor, so every recycled convertView was inflated for the same style
	 * and its holder has the matching fields filled.
	 */
	private String viewType;
	private Context context;

	private ImageLoader imageLoader;

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    public PostListAdapter(Context context, String viewType){
		this.context = context;
		posts=new ArrayList<PostsSimpleInfo>();
	
		imageLoader=new ImageLoader(this.context);
		this.viewType=viewType;
	}
	/**
	 * A null or empty list is ignored, which leaves the current posts on screen instead of
	 * clearing them.
	 */
	public void setPosts(List<PostsSimpleInfo> posts) {
		if(posts!=null && posts.size()>0){
			this.posts.clear();
			this.posts.addAll(posts);
			notifyDataSetChanged();
		}
	}
	public void addPosts(List<PostsSimpleInfo> posts) {
		if(posts!=null && posts.size()>0){
			this.posts.addAll(posts);
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		 
		return posts.size();
	}

	public PostsSimpleInfo getPost(int index) {
		return posts.get(index);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	/**
	 * 获取正确的img_list和对应的width和height
	 */
	private Map<String,Map<String,Integer>> getCorreImgList(PostsSimpleInfo post){
		// Builds an ordered map from image id to its width and height, read from img_wh under the
		// keys "w"+id and "h"+id. A missing size counts as 0. Any image narrower or shorter than
		// 120 is dropped, so w=800,h=100 is skipped while w=800,h=600 is kept. The LinkedHashMap
		// keeps img_list order, and an id listed twice ends up as one entry. If img_wh is null,
		// every image is dropped.
		List<String> vSource = post.getImg_list();
		Map<String,Map<String,Integer>> vMap = new LinkedHashMap<String, Map<String,Integer>>();
		if(vSource!=null && vSource.size()>0){
			for (int i = 0; i < vSource.size(); i++) {
				Map<String,String> img_wh = post.getImg_wh();
				if(img_wh!=null){
					String width_temp = img_wh.get("w"+vSource.get(i));
					String height_temp = img_wh.get("h"+vSource.get(i));
					int width = (width_temp!=null)
								?Integer.parseInt(width_temp)
								:0;
					int height = (height_temp!=null)
							   ?Integer.parseInt(height_temp)
							   :0;
					if (width<120 || height<120) {
						continue;
					}
					Map<String,Integer> info = new HashMap<String, Integer>();
					info.put("w", width);
					info.put("h", height);
					vMap.put(vSource.get(i), info);
				}
			}
		}
		return vMap;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			final PostsSimpleInfo post=posts.get(position);
			// Computed before binding so that either style below can count and walk the same
			// filtered images.
			final Map<String,Map<String,Integer>> imgSizes = getCorreImgList(post);
			if(convertView==null){
				holder=new ViewHolder();
				if(viewType.equals("0")){
					convertView=LayoutInflater.from(context).inflate(R.layout.common_posts_item, parent,false);
					holder.titleText=(TextView) convertView.findViewById(R.id.posts_title_tv);
					holder.onePicLayout=(LinearLayout) convertView.findViewById(R.id.posts_item_simple_one_pic);
					holder.twoPicLayout=(LinearLayout) convertView.findViewById(R.id.posts_item_simple_two_pic);
					holder.picView=(ImageView) convertView.findViewById(R.id.posts_item_simple_one_pic_iv1);
					holder.twoPicViews[0]=(ImageView) convertView.findViewById(R.id.posts_item_simple_two_pic_iv1);
					holder.twoPicViews[1]=(ImageView) convertView.findViewById(R.id.posts_item_simple_two_pic_iv2);
					holder.replyText=(TextView) convertView.findViewById(R.id.common_reply_num);
					holder.praiseText=(TextView) convertView.findViewById(R.id.common_praise_num);
					holder.onePicLayout.setVisibility(LinearLayout.GONE);
					holder.twoPicLayout.setVisibility(LinearLayout.GONE);
					convertView.setTag(holder);
				}else{
					convertView=LayoutInflater.from(context).inflate(R.layout.common_posts_item2, parent,false);
					holder.titleText=(TextView) convertView.findViewById(R.id.common_posts_title);
					holder.picView=(ImageView) convertView.findViewById(R.id.common_posts_pic);
					holder.nameText=(TextView) convertView.findViewById(R.id.common_posts_name);
					holder.timeText=(TextView)convertView.findViewById(R.id.common_posts_time);
					holder.replyText=(TextView) convertView.findViewById(R.id.common_reply_num);
					holder.praiseText=(TextView) convertView.findViewById(R.id.common_praise_num);
					convertView.setTag(holder);
				}
				
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			// Both picture layouts are hidden before the images are counted, so a recycled row
			// shows only the layout that fits this post's image count.
			if(viewType.equals("0")){
				holder.titleText.setText(""+post.getSubject());
				holder.praiseText.setText(context.getString(R.string.oc_un_zan)
						                  +(post.getPraise_num()==null ? "0":post.getPraise_num()));
				holder.replyText.setText(context.getString(R.string.oc_comment)+post.getReply_num());
				//隐藏这些东西
				holder.onePicLayout.setVisibility(View.GONE);
				holder.twoPicLayout.setVisibility(View.GONE);
				
				//获取图片的方法
				int index = 0;
				// With exactly one image it goes into the single-picture view. With two or more,
				// the first two in map order fill twoPicViews and the loop stops at index 2, so a
				// post with three images shows its first two. With no images, both layouts stay
				// hidden.
				for(Iterator<Entry<String, Map<String, Integer>>> iter = imgSizes.entrySet().iterator(); iter.hasNext();){
					Entry<String, Map<String, Integer>> en = iter.next();
					if(imgSizes.size() == 1){
						holder.onePicLayout.setVisibility(View.VISIBLE);
					}
					else
						holder.twoPicLayout.setVisibility(View.VISIBLE);
					
					String img_url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, en.getKey(), 500, 300);
					if(imgSizes.size() == 1){
						imageLoader.display(holder.picView, img_url);
					}
					else
						imageLoader.display(holder.twoPicViews[index],img_url);
					
					index++;					
					if(imgSizes.size() == 1){
						break;
					}
					if(index==2){
						break;
					}
				}
			}else{
				holder.titleText.setText(""+post.getSubject());
				holder.praiseText.setText(context.getString(R.string.oc_un_zan)
		                  +(post.getPraise_num()==null ? "0":post.getPraise_num()));
				// The comment count shown here is reply_num plus subr_num; for example, 5 replies
				// and 3 sub-replies show 8.
				int reply_num = posts.get(position).getReply_num();
				int subr_num = posts.get(position).getSubr_num();
				int replyCount = reply_num+subr_num;
				holder.replyText.setText(context.getString(R.string.oc_comment)+""+replyCount);
				holder.nameText.setText(post.getUser_name());
				// create_time is scaled from seconds to milliseconds in long arithmetic before it
				// is formatted as a relative time.
				holder.timeText.setText(""+DateUtil.formatTimeAgo(post.getCreate_time()*1000L));
				//判断图片是否存在
				if(imgSizes.size() <= 0){
					holder.picView.setVisibility(View.GONE);
				}
				else{
					holder.picView.setVisibility(View.VISIBLE);
				}
				
				// Only the first filtered image is used, because the loop breaks after one pass.
				// Its height comes from the image's aspect ratio across the full screen width:
				// w=600,h=400 on a 1080-pixel screen gives 1080*0.667, which is 720. The width is
				// at least 120 after filtering, so the division is never by zero.
				for(Iterator<Entry<String, Map<String, Integer>>> iter = imgSizes.entrySet().iterator(); iter.hasNext();){
					Entry<String, Map<String, Integer>> en = iter.next();
					holder.picView.setVisibility(View.VISIBLE);

					if(en.getValue().get("w") != null){
						int width = en.getValue().get("w");
						int height = en.getValue().get("h");
						float percent = (float)height/width;
						
						int windowWidth = ScreenUtils.getScreenWidth(context);
						LinearLayout.LayoutParams layoutParams= 
							new LinearLayout.LayoutParams(windowWidth,(int)(windowWidth*percent));
						String img_url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, en.getKey(), 500, 600);
						imageLoader.display(holder.picView, img_url);
						holder.picView.setLayoutParams(layoutParams);	
					}
					break;
				}
			}
			return convertView;
		}
	
	/*
	 * viewholder类
	 */
	class ViewHolder {
		TextView titleText,nameText,timeText,replyText;
		TextView praiseText;
		LinearLayout onePicLayout,twoPicLayout;
		ImageView picView;
		ImageView[] twoPicViews=new ImageView[2];
	}
}
