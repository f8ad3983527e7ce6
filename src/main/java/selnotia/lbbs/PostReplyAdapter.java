/*
 * Feeds a list with the replies to one forum thread, binding each LbbsPost into a recycled row
 * held by a ViewHolder and wiring the row's tap targets to listener classes that call back into
 * this adapter. Praise, collect and report requests go out through HttpClient2, and their
 * callbacks write changed posts into updatedPosts, which getView and the popup read before the
 * post's own flags. One popupWindow field is shared by the row popup, its item listeners and the
 * outside-touch listener. The context must be a LbbsPostViewActivity, because getView and the
 * popup cast it to that type.
 */
package selnotia.lbbs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotia.AudioPlayLayout;
import com.selnotia.CSShareLayout;
import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.SubReplyActivity;
import com.eltevio.dgc.entity.Constants;
import com.eltevio.dgc.util.TextStyleUtil;
import com.eltevio.dgc.util.ThemeResources;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.bitmap.ImageLoader;
import com.ixmerel.tools.widget.InnerListView;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.client.HttpRequest;
import com.ixmerel.tools.log.ExceptionLogger;

import selnotia.util.DateUtil;
import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 帖子回复列表Adapter
 * 
 */
public class PostReplyAdapter extends BaseAdapter {

	/**
	 * Debug log tag, also read by LayerClickListener.
	 */
	public String logTag = "BbsKindAdapter-TAG";

	/**
	 * 回复列表
	 */
	private List<LbbsPost> posts;
	/**
	 * 加载图片对象
	 */
	private ImageLoader imageLoader;
	/**
	 * 界面装载器
	 */
	private LayoutInflater inflater;
	/**
	 * 消息句柄
	 */
	Handler handler = null;
	/**
	 * Cast to Activity and to LbbsPostViewActivity here, and read directly by the listener and
	 * callback classes for strings, toasts and starting screens.
	 */
	Context context = null;

	/**
	 * 初始化
	 */
	public PostReplyAdapter(Context context, List<LbbsPost> posts,
			Handler handler) {
		this.context = context;
		this.posts = posts;
		inflater = LayoutInflater.from(context);
		// Used only to defer attaching sub-reply adapters, so it must be non-null once any post
		// has sub-replies.
		this.handler = handler;
		// One ImageLoader per adapter loads the avatar for every row.
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return (posts == null) ? 0 : posts.size();
	}

	/**
	 * 根据位置取值
	 */
	@Override
	public Object getItem(int position) {
		Object obj = null;
		// A position at or past the end, or a null list, gives null instead of throwing.
		if ((posts != null) && (position < posts.size())) {
			obj = posts.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View layout, ViewGroup parent) {
		ViewHolder holder;
		LbbsPost info;
		if ((posts != null) && (position < posts.size())) {
			info = posts.get(position);
			// First use of this row view: inflate it and look up each child once, storing them in
			// a ViewHolder tag so recycled rows skip the lookups.
			if (layout == null) {
				/* 缓存页面 */
				layout = inflater.inflate(R.layout.lbbs_post_reply_item3, null);
				holder = new ViewHolder();
				holder.name = (TextView) layout
						.findViewById(R.id.name);
				holder.time = (TextView) layout
						.findViewById(R.id.time);
				holder.layer = (TextView) layout
						.findViewById(R.id.layer);
				holder.djText = (TextView) layout.findViewById(R.id.dj_text);
				
				holder.louzhuKind = (TextView) layout.findViewById(R.id.post_louzhu_kind);
				holder.roleKind = (TextView) layout.findViewById(R.id.post_juese_kind);
				holder.content = (TextView) layout
						.findViewById(R.id.content);
				holder.image = (ImageView) layout
						.findViewById(R.id.img);
				holder.contentLink = layout
						.findViewById(R.id.content_link);
				holder.avatar = (ImageView) layout
						.findViewById(R.id.touxiang);
				
				
				// Both players start hidden; in this code only voicePlay is shown again, for audio
				// attachments.
				holder.audioPlay = (AudioPlayLayout) layout
						.findViewById(R.id.audio_play);
				holder.audioPlay.setVisibility(View.GONE);
				holder.voicePlay = (com.eltevio.dgc.widget.custom.AudioPlayLayout) layout
						.findViewById(R.id.audio_play2);
				holder.voicePlay.setVisibility(View.GONE);

				holder.list = (InnerListView) layout
						.findViewById(R.id.list);
				holder.layerView = holder.list; // the floor's sub-replies, folded and unfolded by its "N楼"
				holder.postZanLayout = (LinearLayout) layout
						.findViewById(R.id.post_zan_ly);
				holder.replyZanIcon = (ImageView) layout
						.findViewById(R.id.reply_zan_ico);
				holder.replyZanText = (TextView) layout
						.findViewById(R.id.reply_zan_text);

				// The "more" footer is a separate view kept per holder, so it can be removed and
				// added again on each bind.
				holder.moreView = inflater.inflate(R.layout.sub_more_layout,
						null);
				holder.moreText = (TextView) holder.moreView
						.findViewById(R.id.more_sub_text);
				
				holder.imgLayout = (RelativeLayout) layout.findViewById(R.id.lbbs_post_img);
				// Inflated with the Activity's inflater, so the context must be an Activity.
				holder.hotMorePopup = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.hot_more_popupwindow_layout, null);
				holder.zanLayout = (LinearLayout) holder.hotMorePopup.findViewById(R.id.hot_more_pop_zan_ll);
				holder.favoriteLayout = (LinearLayout) holder.hotMorePopup.findViewById(R.id.hot_more_pop_favorite_ll);
				holder.warningLayout = (LinearLayout) holder.hotMorePopup.findViewById(R.id.hot_more_pop_warning_ll);
				// The share listener is set only when the host context implements it.
				if (context instanceof CSShareLayout.ShareFromCSListener) {
					holder.audioPlay
							.setShareFromCSListener((CSShareLayout.ShareFromCSListener) context);
				}
				layout.setTag(holder);
			} else {
				holder = (ViewHolder) layout.getTag();
			}

			// 设置用户信息
			holder.name.setText("" + info.userName);
			// Level, role and thread-owner badges are set only when the inner version string
			// contains "qin"; otherwise this bind does not touch them. Above, the "" + prefix
			// turns a null name into the text "null" instead of throwing.
			if (Constants.XQ_INNER_VER.contains("qin")) {
				holder.djText.setVisibility(View.VISIBLE);
				TextStyleUtil.showLevel(holder.djText, info.level);
				TextStyleUtil.showRole(holder.roleKind, info.role, true);
				// The owner badge shows when the reply's uid equals the thread owner's uid; a null
				// owner uid hides it.
				if (null != info.threadOwnerUid && info.threadOwnerUid.equals(info.uid)) {
					holder.louzhuKind.setVisibility(View.VISIBLE);
				} else {
					holder.louzhuKind.setVisibility(View.GONE);
				}
			}
			// The 1000L makes the product a long before formatting, so a time of 1,500 becomes
			// 1,500,000 without int overflow.
			holder.time.setText(""
					+ DateUtil.formatTimeAgoDateTime(info.createTime * 1000L));
			// Floor text is the layer number followed by the localized floor suffix.
			holder.layer
					.setText(info.layer + context.getString(R.string.oc_posts_details_layer));
			// 显示内容
			if (!(""+info.content).equals(holder.content.getText().toString())) {
				ExceptionLogger.debug("info.content:"+info.content);
				// Runs only when the text differs; both sides use the "" + prefix, so a null
				// content shows and compares as "null".
				holder.content.setText("" + info.content);
			}
			
			// 根据是否有语音显示播放控件
			if (info.attachKind != null && info.attachKind.equals("audio")) {
				// Reached only for an "audio" attachment; a zero or negative length hides the
				// player, as does any other attachment, so a recycled row never keeps an old
				// player showing.
				if (info.audioLength > 0) {
					holder.voicePlay.setVisibility(View.VISIBLE);
					holder.voicePlay.setAudio(info.attachId, info.audioLength);
				} else {
					holder.voicePlay.setVisibility(View.GONE);
				}
			} else {
				holder.voicePlay.setVisibility(View.GONE);
			}
			//如果帖子有文字,显示文字,没有文字不显示
			if (info.content != null && !info.content.equals("")) {
				// Visibility uses the raw content, so a null or empty content hides the view even
				// though its text was set to "null" or "" above.
				holder.content.setVisibility(View.VISIBLE);
			} else {
				holder.content.setVisibility(View.GONE);
			}

			// Hidden by default, then shown only when the post has sub-replies.
			holder.contentLink.setVisibility(View.GONE);
			//如果有下级评论
			if (info.subReplies != null && info.subReplies.size() > 0) {
				// Three or more sub-replies: the inline list shows the first two plus a "more"
				// footer with the total; for 5 replies it shows replies 0 and 1 and the footer
				// count 5. Fewer than three are all shown inline.
				holder.contentLink.setVisibility(View.VISIBLE);
				//如果下级评论不少于3条,只显示前两条
				if (info.subReplies.size() >= 3) {
					List<LbbsReply> firstTwo = new ArrayList<LbbsReply>();
					int count = 0;
					//显示第0和第1条评论
					for (LbbsReply sub : info.subReplies) {
						// The item is added before the check, so the loop stops after exactly two
						// items, when count is 1.
						firstTwo.add(sub);
						if (count == 1)
							break;
						count++;
					}
					// The sub-adapter is cached on the post, so it is built once and reused on
					// later binds until a listener sets it back to null.
					if (info.subAdapter == null) {
						info.subAdapter = new BbsKindAdapter(context,
								firstTwo);
					}
					if (info.subAdapter != null
							&& !info.subAdapter.equals(holder.list.getAdapter())) {
						// The adapter is attached 30 ms later through the handler, and only when
						// the list holds a different adapter.
						handler.postDelayed(new SubAdapterRunnable(this, holder, info), 30);
					}
					// Removing first means a rebind never stacks a second copy of the footer; a
					// failed remove is logged and ignored.
					try {
						holder.list.removeFooterView(holder.moreView);
					} catch (Exception e) {
						ExceptionLogger.error(e.getMessage(), e);
					}
					holder.list.addFooterView(holder.moreView);
					if (info.subReplies != null) {
						holder.moreText.setText(String.format(context.getString(R.string.oc_posts_details_replay_more), ""
								+ info.subReplies.size()));
					}
					// Set again on each bind so the footer carries the current post and position.
					holder.moreView.setOnClickListener(new SubReplyClickListener(this, info, position));
				} else {
					// Drops any footer left from an earlier bind of a post that had three or more
					// sub-replies.
					if (holder.moreView != null 
							&& holder.list.getFooterViewsCount() > 0) {
						holder.list.removeFooterView(holder.moreView);
					}
					if (info.subAdapter == null) {
						info.subAdapter = new BbsKindAdapter(context,
								info.subReplies);
					}
					if (info.subAdapter != null
							&& !info.subAdapter.equals(holder.list.getAdapter())) {
						handler.postDelayed(new SubAdapterRunnable(this, holder, info), 30);
					}
				}
				// Follows the same expanded flag that LayerClickListener flips.
				holder.list.setVisibility(info.expanded ? View.VISIBLE : View.GONE);
			} else {
				holder.list.setVisibility(View.GONE);
			}

			// An inner-class instance of the activity, so this cast needs a LbbsPostViewActivity
			// context; the name and the avatar share one listener.
			LbbsPostViewActivity.ProfileClickListener auth = ((LbbsPostViewActivity)context).new ProfileClickListener(info);
			holder.name.setOnClickListener(auth);
			holder.avatar.setOnClickListener(auth);

			// The avatar URL comes from a string resource template and the post's avatar id.
			final String imgUrl = ImageUrls.getUrl(context,
					R.string.comm_cut_img_url, info.avatarId);
			imageLoader.display(holder.avatar, imgUrl);

			holder.layer.setOnClickListener(new 
					LayerClickListener(this, info, holder));

			holder.postZanLayout.setOnClickListener(new
					ZanClickListener(this, holder, info));

			// An entry in updatedPosts takes priority over the list's post, so a praise state
			// changed by a callback survives rebinding.
			LbbsPost updatedPost = updatedPosts.get(info.id);
			if (updatedPost != null) {
				if (updatedPost.praised) {
					holder.replyZanIcon.setBackgroundResource(R.drawable.oc_posts_zan2_ico);
					// Replaces the resource background just set with the themed drawable of the
					// same name.
					holder.replyZanIcon.setBackgroundDrawable(ThemeResources.getDrawable("oc_posts_zan2_ico"));
				} else {
					holder.replyZanIcon.setBackgroundResource(R.drawable.post_details_z1);
				}
			} else {
				if (info.praised) {
					holder.replyZanIcon.setBackgroundResource(R.drawable.oc_posts_zan2_ico);
					holder.replyZanIcon.setBackgroundDrawable(ThemeResources.getDrawable("oc_posts_zan2_ico"));
				} else {
					holder.replyZanIcon.setBackgroundResource(R.drawable.post_details_z1);
				}
			}
			// ZanCallback2 changes the count on this same post object, so the new count shows here
			// after a rebind.
			holder.replyZanText.setText(""+info.praiseCount);

			// Tapping the image area toggles the more-actions popup for this row.
			holder.imgLayout.setOnClickListener(new PopupClickListener(position, holder));

		} else {
			// A position with no post behind it yields no view.
			layout = null;
		}
		return layout;
	}

	/**
	 * 显示更多操作弹窗
	 */
	private void showMorePopup(final ViewHolder holder, final int position) {
		// A new popup is built on each open and kept in the shared field so the item listeners and
		// PopupTouchListener can close it.
		View contentView = LayoutInflater.from(context).inflate(R.layout.post_more_popupwindow, null);
		popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView tVwarning = (TextView) contentView.findViewById(R.id.post_more_pop_warning);

		LinearLayout linear_del = (LinearLayout) contentView.findViewById(R.id.post_more_del);
		LinearLayout linear_reply = (LinearLayout) contentView.findViewById(R.id.post_more_reply);
		LinearLayout warningLayout = (LinearLayout) contentView.findViewById(R.id.hot_more_pop_warning_ll);
		
		// Uses the position captured at bind time to index posts directly.
		final LbbsPost post = posts.get(position);

		// The delete listener receives the popup itself, while report and reply close it through
		// the shared field.
		linear_del.setOnClickListener(((LbbsPostViewActivity)context).new DeleteClickListener(post,popupWindow));
		warningLayout.setOnClickListener(new ReportClickListener(post));
		linear_reply.setOnClickListener(new ReplyClickListener(post));
        				
		// Delete shows only when a user name is stored and the post has isManager or canDelete
		// set, or its uid equals this device's id; a logged-in user on someone else's post without
		// either flag sees no delete.
		String currentUid = AppPrefs.getInstance().getDeviceUdid();
		if (AppPrefs.getInstance().getUserName() != null) {
			if (post.isManager || post.uid.equals(currentUid)) {
				linear_del.setVisibility(View.VISIBLE);
			} else {
				if (post.canDelete) {
					linear_del.setVisibility(View.VISIBLE);
				} else {
					linear_del.setVisibility(View.GONE);
				}
			}
		} else {
			linear_del.setVisibility(View.GONE);
		}
		
		
		// Reads updatedPosts first, so a report sent earlier shows its label on the next open; a
		// post not reported keeps the layout's text.
		LbbsPost updatedPost = updatedPosts.get(post.id);
		if (updatedPost != null) {
			if (updatedPost.reported) {
				tVwarning.setText("已举报");
			}
		} else {
			if (post.reported) {
				tVwarning.setText("已举报");
			}
		}
		
		// The background drawable and outside-touchable flag let outside touches reach the
		// interceptor, which closes the popup.
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.hot_more_pop_bg));
		popupWindow.update();
		popupWindow.setTouchInterceptor(new PopupTouchListener(this));
        
        
		int[] topLocThumbnail = new int[2];
		holder.imgLayout.getLocationInWindow(topLocThumbnail);
		contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // its width, to stand left of the pictures
		// x is the image area's left minus the content's measured width, top-aligned; an image
		// area at x=400 with a 150-wide popup puts it at x=250.
		popupWindow.showAtLocation(holder.imgLayout, Gravity.NO_GRAVITY, topLocThumbnail[0] - contentView.getMeasuredWidth(), topLocThumbnail[1]);
		
		
	}
	
	/**
	 * The open row popup, or null; the adapter's own listeners and PopupTouchListener set it back
	 * to null after dismissing it.
	 */
	PopupWindow popupWindow;
	
	/**
	 * Posts whose praise, collect or report state a callback changed, keyed by post id; every
	 * check in this adapter reads it before the post's own flags.
	 */
	Map<String, LbbsPost> updatedPosts = new LinkedHashMap<String, LbbsPost>();

	/**
	 * Per-row cache of child views, stored as the row's tag and handed to listeners and callbacks
	 * that repaint the row.
	 */
	class ViewHolder {
		TextView name;
		TextView djText;
		TextView louzhuKind;
		TextView roleKind;
		TextView time;
		TextView layer;
		View layerView;
		TextView content;
		ImageView image;
		AudioPlayLayout audioPlay = null;
		com.eltevio.dgc.widget.custom.AudioPlayLayout voicePlay;
		ImageView avatar;
		InnerListView list = null;
		View contentLink;
		View moreView;
		TextView moreText;
		RelativeLayout imgLayout;
		LinearLayout hotMorePopup;
		LinearLayout zanLayout;
		LinearLayout favoriteLayout;
		LinearLayout warningLayout;
		LinearLayout postZanLayout;
		ImageView replyZanIcon;
		TextView replyZanText;

		private ViewHolder() {}
	}

	/**
	 * Sends a praise add or remove request, choosing the endpoint from the newest known praised
	 * state (updatedPosts first, then the post), and lets ZanCallback2 apply the result. The
	 * device id goes out as both praise_uid and s_udid, with praise_kind 2.
	 */
	void praise(final ViewHolder holder, final LbbsPost post) {
		String id = post.id;
		String text_uid = post.uid;
		String from_uid = AppPrefs.getInstance().getDeviceUdid();
		String s_id = AppPrefs.getInstance().getSessionId();

		String addr = AppPrefs.getInstance().getAddress();
		String gps_lng = AppPrefs.getInstance().getLongitude();
		String gps_lat = AppPrefs.getInstance().getLatitude();
		HttpClient2 httpClient = new HttpClient2();
		RequestParams params = new RequestParams();
		params.addParams("support_id", id, "be_praised_uid", text_uid, "praise_uid", from_uid, "s_id", s_id,
				"s_udid", from_uid, "praise_kind", 2, "addr", addr, "gps_lng", gps_lng, "gps_lat", gps_lat);

		String url = null;
		LbbsPost updated = updatedPosts.get(post.id);
		if (updated != null) {
			if (updated.praised) {
				url = ImageUrls.getUrl(context, R.string.bbs_praise_del);
			} else {
				url = ImageUrls.getUrl(context, R.string.bbs_praise_add);
			}
		} else {
			if (post.praised) {
				url = ImageUrls.getUrl(context, R.string.bbs_praise_del);
			} else {
				url = ImageUrls.getUrl(context, R.string.bbs_praise_add);
			}
		}
		httpClient.send(HttpRequest.HttpMethod.POST, url, params, 
				new ZanCallback2(this, post, holder));
	}

	/**
	 * 收藏或举报下级帖子
	 */
	public void reportPost(LbbsPost post, int type, String reason) {
		// type 0 collects and 1 reports, sending only while the newest known flag is still false,
		// so a second collect or report of the same post sends nothing; any other type always
		// sends.
		String id = post.id;
		String text_uid = post.uid;
		String from_uid = AppPrefs.getInstance()
				.getDeviceUdid();

		boolean postAct = false;
		if (type == 0) {
			if (updatedPosts.get(post.id) != null) {
				postAct = !updatedPosts.get(post.id).collected;
			} else {
				postAct = !post.collected;
			}
		} else if (type == 1) {
			if (updatedPosts.get(post.id) != null) {
				postAct = !updatedPosts.get(post.id).reported;
			} else {
				postAct = !post.reported;
			}
		} else {
			postAct = true;
		}

		if (postAct) {
			HttpClient2 httpClient = new HttpClient2();
			RequestParams params = new RequestParams();
			params.addParams("post_id", id, "uid", from_uid, "owner_uid", text_uid, "op", type, "reason", reason,
					"act_kind", 2);

			String url = ImageUrls.getUrl(context, R.string.bbs_act_add);
			// On success ReportCallback marks the post and records it in updatedPosts.
			httpClient.send(HttpRequest.HttpMethod.POST, url, params, new ReportCallback(this, type, post));
		}
	}

	/**
	 * Lists the report reasons from a string array; picking one sends a type 1 report with that
	 * item's text as the reason.
	 */
	public void showReportDialog(final LbbsPost post) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.oc_report_reason));
		final String items[] = context.getResources().getStringArray(R.array.oc_report_item);
		builder.setItems(items, new ReportItemListener(this, post, items));
		builder.create().show();
	}

	/**
	 * Report item in the row popup: it closes the popup, sends a user with no stored name to
	 * login, and opens the reason dialog only if the post is not yet reported.
	 */
	public class ReportClickListener implements View.OnClickListener {

		private LbbsPost post;
		public ReportClickListener(LbbsPost post) {
			this.post = post;
		}

		@Override
		public void onClick(View v) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			String userName = AppPrefs.getInstance().getUserName();
			if (userName != null && userName.length() > 0) {
				LbbsPost updatedPost = updatedPosts.get(post.id);
			    boolean report = (updatedPost != null) ? !updatedPost.reported : !post.reported;
                if (report) {
					showReportDialog(post);
				}
			} else {
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Reply item in the row popup: it closes the popup and opens the sub-reply screen with request
	 * code 90 for a logged-in user, or the login screen otherwise.
	 */
	public class ReplyClickListener implements View.OnClickListener {

		private LbbsPost post;
		public ReplyClickListener(LbbsPost post) {
			this.post = post;
		}

		@Override
		public void onClick(View v) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
			String userName = AppPrefs.getInstance().getUserName();
			if (userName != null && userName.length() > 0) {
				// Cleared so the next bind of this post builds a new sub-reply adapter.
				post.subAdapter = null;
				Intent intent = new Intent();
				intent.putExtra("lbbs_posted_reply", post);
				intent.setClass(context, SubReplyActivity.class);
				((LbbsPostViewActivity)context).startActivityForResult(intent, 90);
				// The post is also kept as topReply on the activity's static instance; any
				// exception there is swallowed.
				try {
					LbbsPostViewActivity.instance.topReply = post;
				} catch (Exception ignore) {}
			} else {
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Toggles the row popup: one that is showing is closed and cleared; otherwise a new one is
	 * built for the position and holder captured at bind time.
	 */
	private class PopupClickListener implements View.OnClickListener {
		private int position;
		private ViewHolder holder;
		private PopupClickListener(int position, ViewHolder holder) {
			this.position = position;
			this.holder = holder;
		}
		@Override
		public void onClick(View v) {
			if(popupWindow != null && popupWindow.isShowing()){
				popupWindow.dismiss();
				popupWindow = null;
			}else{
				showMorePopup(holder, position);
			}			
		}
	}
}
