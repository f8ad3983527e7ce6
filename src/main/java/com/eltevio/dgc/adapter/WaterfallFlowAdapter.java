/*
 * Feeds a waterfall-style grid of posts. Each row shows the time, description, author avatar and
 * name, praise and comment counts, and at most one picture. setData replaces and addData appends
 * to the adapter's own post list; both ignore the flag list. getView loads images with Glide,
 * takes their sizes from PostImageUtil.getImageSizes and attaches a PostClickListener for the
 * tapped post. hideCachedViews hides the layout stored under key 1 in cachedViews.
 */
package com.eltevio.dgc.adapter;

import selnotia.util.DateUtil;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.adapter.base.BaseListAdapter;
import com.eltevio.dgc.entity.ActFlag;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.PostImageUtil;
import com.ixmerel.tools.widget.CircleImageView;
import com.ixmerel.tools.widget.ScaleImageView;

import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 瀑布流
 */
public class WaterfallFlowAdapter  extends BaseListAdapter<PostsSimpleInfo, ActFlag> {
	Context context;
	/**
	 * Keyed by int; hideCachedViews looks only at key 1 and empties the whole array when it finds
	 * a layout there.
	 */
	SparseArray<LinearLayout> cachedViews=new SparseArray<LinearLayout>();
	private List<PostsSimpleInfo> posts ;

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    public WaterfallFlowAdapter(Context context){
		this.context = context;
		posts=new ArrayList<PostsSimpleInfo>();
	}

    @Override
    public void setData(List<PostsSimpleInfo> list, List<ActFlag> flags) {
		// The list is cleared even when the new list is null or empty, so such a call empties the
		// grid.
		this.posts.clear();
		if (list != null && list.size() > 0) {
			this.posts.addAll(list);
		}
		notifyDataSetChanged();
    }

    @Override
    public void addData(List<PostsSimpleInfo> list, List<ActFlag> flags) {
        // An empty non-null list still triggers a refresh, while null skips it.
        if (list != null) {
            this.posts.addAll(list);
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		final PostsSimpleInfo post=posts.get(position);
		/**
		 * 图片id到宽高的映射
		 */
		Map<String,Map<String,Integer>> imgSizes = PostImageUtil.getImageSizes(post);
        if(convertView==null){                                 
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.waterfall_flow_item, parent, false);
            holder.textTime=(TextView) convertView.findViewById(R.id.water_fall_item_time_tv);
            holder.textDesc=(TextView) convertView.findViewById(R.id.water_fall_item_desc_tv);
            holder.layoutImage=(RelativeLayout) convertView.findViewById(R.id.water_fall_item_iv_rl);
            holder.imageScale=(ScaleImageView) convertView.findViewById(R.id.water_fall_item_siv);
            holder.imageAvatar=(CircleImageView) convertView.findViewById(R.id.water_fall_item_civ);
            holder.textGood=(TextView) convertView.findViewById(R.id.water_fall_item_operate_good_tv);
            holder.textComment=(TextView) convertView.findViewById(R.id.water_fall_item_operate_comment_tv);
            holder.textUserName=(TextView) convertView.findViewById(R.id.water_fall_item_user_name_tv);

            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        holder.textTime.setText(""+DateUtil.formatTimeAgo(post.getCreate_time()*1000L));
        // The subject is preferred; a null or empty subject falls back to the post's simple text.
        String simple = post.getSubject();
		if (simple==null || simple.equals("")){
			simple = post.getSimple();
		}
		holder.textDesc.setText(simple+"");
		//根据tx_id加载头像
		String tx_head_url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, post.getTx_id());
		// default_head shows as the placeholder while Glide loads the avatar URL built from tx_id
		// into this row's view.
		Glide.with(context).load(tx_head_url).placeholder(R.drawable.default_head).into(holder.imageAvatar);
		boolean bHasPic = false;
		//如果有pic_id就加载数据
		for(Iterator<Entry<String, Map<String, Integer>>> iter = imgSizes.entrySet().iterator(); iter.hasNext();){
			// Only the first entry is used: its width and height go to the ScaleImageView before
			// loading, then the loop breaks and bHasPic records that a picture exists. With no
			// sizes, the picture block is hidden.
			Entry<String, Map<String, Integer>> en = iter.next();
			holder.imageScale.setImageWidth(imgSizes.get(en.getKey()).get("w"));
			holder.imageScale.setImageHeight(imgSizes.get(en.getKey()).get("h"));
			String img_url = ImageUrls.getUrl(context, R.string.comm_cut_img_url, en.getKey(), 500, 300);
			Glide.with(context).load(img_url).placeholder(R.drawable.ic_launcher).into(holder.imageScale);
			bHasPic = true;
			break;
		}
		//有图显示，无图隐藏
		if (!bHasPic) 
			holder.layoutImage.setVisibility(View.GONE);
		else
			holder.layoutImage.setVisibility(View.VISIBLE);

        // A new listener is attached on every bind, so a recycled row opens the post it now shows
        // and not the one it showed before.
        convertView.setOnClickListener(new PostClickListener(this,post));
        holder.textGood.setText(""+post.getPraise_num()+"赞");
        // The comment count adds sub-replies to replies; for example, 4 and 2 show "6评论".
        holder.textComment.setText(""+(post.getReply_num()+post.getSubr_num())+"评论");
        holder.textUserName.setText(""+post.getUser_name());

		return convertView;
	}

	/**
	 * Returns true only when a layout is stored under key 1; that layout is then hidden and the
	 * cache cleared. With nothing there, it returns false and leaves the cache as it is.
	 */
	public boolean hideCachedViews(){
		boolean bFound=false;
		LinearLayout lyt1=cachedViews.get(1);
		if(lyt1!=null){
			lyt1.setVisibility(LinearLayout.GONE);
			bFound=true;
			cachedViews.clear();
		}
		return bFound;
	}

	class ViewHolder {
		TextView textTime,textDesc,textGood,textComment,textUserName;
		RelativeLayout layoutImage;
		ScaleImageView imageScale;
		CircleImageView imageAvatar;
	}
}
