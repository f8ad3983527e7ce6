package selnotia.lbbs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eltevio.dgc.ImageUrls;
import com.eltevio.dgc.activity.PersonalMainActivity;
import com.eltevio.dgc.activity.SectionMainActivity;
import com.eltevio.dgc.adapter.PopupItemAdapter;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.entity.api.PostsSimpleInfo;
import com.eltevio.dgc.util.DbFactory;
import com.eltevio.dgc.util.PostFlagUtil;
import com.eltevio.dgc.util.http.HttpClient2;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.dgc.util.share.ShareHelper;
import com.eltevio.dgc.widget.custom.OCTitleLayout;
import com.google.gson.Gson;
import com.ixmerel.tools.activity.AddPhotosActivity;
import com.ixmerel.tools.bitmap.ImageLoader;
import com.ixmerel.tools.db.DbManager;
import com.ixmerel.tools.exception.DbException;
import com.ixmerel.tools.http.RequestParams;
import com.ixmerel.tools.http.callback.RequestCallback;
import com.ixmerel.tools.http.client.HttpRequest;
import com.ixmerel.tools.log.ExceptionLogger;
import com.selnotia.AudioPlayLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import selnotia.clickable.StringUtil;
import selnotia.util.DateUtil;
import selnotia.widget.CommReplyDialog;
import selnotia.widget.LoadingDialog;
import selnotia.zbzq.R;

/**
 * The post page: a post with its replies (opened with the extra "post_id", or "page" with the post
 * as "simpleInfo" or "hotInfo").
 */
public class LbbsPostViewActivity extends LbbsBaseActivity {
	static final int REPLY_PAGE_SIZE = 10;

	public static LbbsPostViewActivity instance;
	/** Where a photo taken for a reply is kept. */
	static String cameraDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
	Context context = this;
	String logTag = "LbbsPostView-TAG";

	/** The post. */
	PostInfo post = new PostInfo();
	LbbsPost topReply;
	LbbsPost deleteTarget;
	final List<LbbsPost> replies = new ArrayList<LbbsPost>();
	private List<LbbsPost> parsedReplies = new ArrayList<LbbsPost>();
	PostReplyAdapter replyAdapter;
	final Map<String, Boolean> praiseMap = new HashMap<String, Boolean>();
	final Map<String, Boolean> collectMap = new HashMap<String, Boolean>();
	final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	final List<String> imagePaths = new ArrayList<String>();

	/** False while a like of the post is on its way. */
	boolean canPraise = true;
	boolean deletingReply, deletingPost, loadingPosts, loadingReplies, refreshing, newestFirst;
	boolean canRecommend, recommended;
	private boolean noMoreReplies;
	int topFlag;
	String audioId, kindName;
	long audioLen;

	/** The reply being written: the floor it answers, its text, voice clip and picture. */
	LbbsPost replyTarget;
	String replyContent = "";
	String replyAudioId;
	long replyAudioLen;
	String replyImageId;
	boolean replyEnabled = true;
	boolean sendingReply;
	int dialogId;
	String photoFileName;
	CommReplyDialog progressDialog;
	/** Shown while a reply is on its way. */
	LoadingDialog progressHelper;
	/** The reply bar: one panel is both the input and the group of its pictures. */
	ReplyPanel inputPanel;
	ReplyPanel widgetGroup;

	OCTitleLayout titleLayout;
	ListView listView;
	View loadingView;
	View zanIcon;
	TextView zanCountView;
	PopupWindow morePopup;
	private AlertDialog shareDialog;
	private View headView;
	private TextView moreRepliesView;
	private TextView emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lbbs_post_view);
		instance = this;
		post.postId = getIntent().getStringExtra("post_id");
		post.subject = getIntent().getStringExtra("subject");
		String page = getIntent().getStringExtra("page");
		if ("simpleInfo_page".equals(page) || "hotInfo_page".equals(page)) {
			PostsSimpleInfo info = (PostsSimpleInfo) getIntent().getSerializableExtra(
					"simpleInfo_page".equals(page) ? "simpleInfo" : "hotInfo");
			if (info != null) {
				post.postId = info.getPost_id();
				post.subject = info.getSubject();
			}
		}

		titleLayout = (OCTitleLayout) findViewById(R.id.custom_title_layout);
		titleLayout.setTitleText(getString(R.string.oc_posts_details_title));
		titleLayout.getRightBtn().setText(getString(R.string.oc_posts_details_more));
		titleLayout.getRightExpandLL().setOnClickListener(new MenuClickListener(this));
		loadingView = findViewById(R.id.loading_view);
		listView = (ListView) findViewById(R.id.post_reply_list);
		listView.setOnTouchListener(new DismissMenuTouchListener(this));

		headView = getLayoutInflater().inflate(R.layout.lbbs_post_view_head, null);
		zanIcon = headView.findViewById(R.id.post_zan_ico);
		zanCountView = (TextView) headView.findViewById(R.id.post_zan_count);
		emptyView = (TextView) headView.findViewById(R.id.post_no_reply);
		headView.findViewById(R.id.post_zan_layout).setOnClickListener(new ZanClickListener2(this));
		headView.findViewById(R.id.post_user_name).setOnClickListener(new UserPageClickListener(this));
		headView.findViewById(R.id.post_kind_name).setOnClickListener(new SectionClickListener(this));
		headView.findViewById(R.id.post_address).setOnClickListener(new MapClickListener(this));
		headView.findViewById(R.id.post_share).setOnClickListener(new ActionClickListener(this));
		headView.findViewById(R.id.post_reply_order).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new RefreshRunnable(LbbsPostViewActivity.this).run();
			}
		});
		((TextView) headView.findViewById(R.id.post_subject)).setText(post.subject);
		listView.addHeaderView(headView);

		View footer = getLayoutInflater().inflate(R.layout.sub_more_layout, null);
		moreRepliesView = (TextView) footer.findViewById(R.id.more_sub_text);
		moreRepliesView.setText(getString(R.string.oc_posts_details_more_replies));
		moreRepliesView.setOnClickListener(new ShowReplyClickListener(this));
		listView.addFooterView(footer);

		inputPanel = widgetGroup = (ReplyPanel) findViewById(R.id.reply_panel);
		findViewById(R.id.post_reply_btn).setOnClickListener(new ReplyClickListener2(this));
		findViewById(R.id.reply_panel_send).setOnClickListener(new SendReplyClickListener(this));
		findViewById(R.id.reply_panel_add_photo).setOnClickListener(new AddPhotoClickListener(this));
		findViewById(R.id.reply_panel_take_photo).setOnClickListener(new TakePhotoClickListener(this));

		replyAdapter = new PostReplyAdapter(this, replies, new Handler());
		listView.setAdapter(replyAdapter);
		loadPostDetail();
	}

	@Override
	public void onDestroy() {
		if (instance == this) instance = null;
		super.onDestroy();
	}

	private void post(int urlId, RequestCallback callback, Object... params) {
		RequestParams requestParams = new RequestParams();
		requestParams.addParams(params);
		new HttpClient2().send(HttpRequest.HttpMethod.POST, ImageUrls.getUrl(this, urlId), requestParams, callback);
	}

	private String myUid() {
		return AppPrefs.getInstance().getDeviceUdid();
	}

	private boolean isAdmin() {
		return !TextUtils.isEmpty(AppPrefs.getInstance().getUserName()) && SectionMainActivity.isAdmin(post.kindId);
	}

	// ------------------------------------------------------------------------ the post and its replies

	void loadPostDetail() {
		loadingPosts = true;
		loadingView.setVisibility(View.VISIBLE);
		post(R.string.bbs_post_detail_url, new PostDetailLoadCallback(this), "post_id", post.postId, "uid", myUid(),
				"begin", 0, "plen", REPLY_PAGE_SIZE, "order", newestFirst ? "desc" : "asc");
	}

	void loadReplies() {
		if (loadingReplies || noMoreReplies) return;
		loadingReplies = true;
		post(R.string.bbs_post_detail_url, new PostCommentLoadCallback(this), "post_id", post.postId, "uid", myUid(),
				"begin", replies.size(), "plen", REPLY_PAGE_SIZE, "order", newestFirst ? "desc" : "asc");
	}

	void resetReplies() {
		replies.clear();
		noMoreReplies = false;
		loadingReplies = false;
		replyAdapter.notifyDataSetChanged();
	}

	void toggleReplyOrder() {
		newestFirst = !newestFirst;
	}

	/** Fills the post from the server's answer. */
	void parsePostInfo(JSONObject json) {
		JSONObject p = json.optJSONObject("post");
		if (p == null) return;
		post.postId = p.optString("post_id");
		post.uid = p.optString("uid");
		post.userName = p.optString("user_name");
		post.subject = p.optString("subject");
		post.content = p.optString("content");
		post.praiseNum = p.optString("praise_num", "0");
		post.kindName = p.optString("bbs_kind");
		post.kindId = p.optString("kind_id");
		post.kindDesc = p.optString("kind_desc");
		post.kindImgId = p.optString("kind_img_id");
		post.address = p.optString("addr");
		post.latitude = p.optDouble("gps_lat", 0);
		post.longitude = p.optDouble("gps_lng", 0);
		post.timestamp = p.optLong("create_time");
		post.postFlag = p.optInt("post_flag");
		post.collected = p.optBoolean("collect");
		post.praised = p.optBoolean("praise");
		topFlag = p.optInt("top");
		recommended = p.optBoolean("recommend");
		canRecommend = (post.postFlag & PostFlagUtil.FLAG_TOP) == 0;
		audioId = p.optString("audio_id");
		audioLen = p.optLong("audio_len");
		kindName = post.kindName;
		imagePaths.clear();
		JSONArray images = p.optJSONArray("img_list");
		for (int i = 0; images != null && i < images.length(); i++) {
			imagePaths.add(images.optString(i));
		}
		praiseMap.put(post.postId, post.praised);
		collectMap.put(post.postId, post.collected);
	}

	void onPostInfoLoaded(JSONObject json) {
		if (json.optJSONObject("post") == null) {
			showToast(json.optString("msg"));
			return;
		}
		((TextView) headView.findViewById(R.id.post_user_name)).setText(post.userName);
		((TextView) headView.findViewById(R.id.post_kind_name)).setText(post.kindName);
		((TextView) headView.findViewById(R.id.post_subject)).setText(post.subject);
		((TextView) headView.findViewById(R.id.post_content)).setText(post.content);
		((TextView) headView.findViewById(R.id.post_time)).setText(DateUtil.formatTimeAgoDateTime(post.timestamp * 1000L));
		TextView address = (TextView) headView.findViewById(R.id.post_address);
		address.setText(post.address);
		address.setVisibility(TextUtils.isEmpty(post.address) ? View.GONE : View.VISIBLE);
		AudioPlayLayout clip = (AudioPlayLayout) headView.findViewById(R.id.post_audio_play); // the post's voice clip, played as the floors' are
		clip.setAudio(audioId, audioLen);
		clip.setVisibility(clip.hasAudio() ? View.VISIBLE : View.GONE);
		zanCountView.setText(post.praiseNum);
		zanIcon.setBackgroundResource(post.praised ? R.drawable.posts_details_share_zan_ico_ : R.drawable.posts_details_share_zan_ico);
		LinearLayout images = (LinearLayout) headView.findViewById(R.id.post_images);
		images.removeAllViews();
		ImageLoader loader = new ImageLoader(this);
		for (String imgId : imagePaths) {
			if (post.content.contains(StringUtil.formatImgTag(imgId))) continue; // the text shows it where its tag stands
			ImageView image = new ImageView(this);
			image.setAdjustViewBounds(true);
			images.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			loader.display(image, ImageUrls.getUrl(this, R.string.shop_show_img_url, imgId), new PostImageLoadListener(this));
		}
		keepInHistory(json.optJSONObject("post"));
		if (!TextUtils.isEmpty(AppPrefs.getInstance().getUserName())) {
			post(R.string.bbs_praise_status_url, new SupportStatusQueryCallback(this), "post_id", post.postId, "uid", myUid());
		}
	}

	/** The read history (HistoryActivity): the post read now goes to its top. */
	private void keepInHistory(JSONObject postJson) {
		PostsSimpleInfo read = new Gson().fromJson(postJson.toString(), PostsSimpleInfo.class);
		DbManager db = DbFactory.create(this, myUid());
		try {
			db.createTableIfNotExist(PostsSimpleInfo.class);
			db.delete(read);
			db.save(read);
		} catch (DbException e) {
			ExceptionLogger.error(e.getMessage(), e);
		}
	}

	void onRepliesParsed(JSONObject json) {
		parsedReplies = new ArrayList<LbbsPost>();
		noMoreReplies = json.optBoolean("not_have");
		JSONArray list = json.optJSONArray("list");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject r = list.optJSONObject(i);
			LbbsPost reply = new LbbsPost();
			reply.id = r.optString("reply_id");
			reply.uid = r.optString("uid");
			reply.userName = r.optString("user_name");
			reply.avatarId = r.optString("img_id", "0");
			reply.level = r.optInt("level");
			reply.role = r.optInt("role");
			reply.threadOwnerUid = post.uid;
			reply.createTime = r.optLong("create_time");
			reply.layer = r.optInt("layer");
			reply.content = r.optString("content");
			reply.attachKind = r.optString("attach_kind");
			reply.attachId = r.optString("attach_id");
			reply.audioLength = r.optLong("audio_len");
			reply.praised = r.optBoolean("praise");
			reply.praiseCount = r.optInt("praise_num");
			reply.reported = r.optBoolean("report");
			reply.canDelete = r.optBoolean("can_delete");
			reply.isManager = isAdmin();
			reply.subReplies = new ArrayList<LbbsReply>();
			JSONArray subs = r.optJSONArray("sub_list");
			for (int j = 0; subs != null && j < subs.length(); j++) {
				JSONObject s = subs.optJSONObject(j);
				LbbsReply sub = new LbbsReply();
				sub.subId = s.optString("sub_id");
				sub.replyId = reply.id;
				sub.userId = s.optString("uid");
				sub.userName = s.optString("user_name");
				sub.content = s.optString("content");
				sub.time = s.optLong("create_time");
				sub.canDelete = s.optBoolean("can_delete");
				reply.subReplies.add(sub);
			}
			parsedReplies.add(reply);
		}
	}

	void onRepliesFetched(JSONObject json) {
		replies.addAll(parsedReplies);
		replyAdapter.notifyDataSetChanged();
		moreRepliesView.setVisibility(noMoreReplies ? View.GONE : View.VISIBLE);
	}

	void showEmptyAdapter() {
		emptyView.setVisibility(replies.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/** After a flag was set or cleared from the menu (PostsTagAdapter.setPostFlag). */
	public void onPostOperated(boolean enable, int operation) {
		post.postFlag = enable ? (post.postFlag | operation) : (post.postFlag & ~operation);
		canRecommend = (post.postFlag & PostFlagUtil.FLAG_TOP) == 0;
	}

	// ------------------------------------------------------------------------------ acting on the post

	void sendPraise() {
		Boolean praised = praiseMap.get(post.postId);
		post(praised != null && praised ? R.string.bbs_praise_del : R.string.bbs_praise_add, new ZanCallback(this),
				"support_id", post.postId, "be_praised_uid", post.uid, "praise_uid", myUid(), "praise_kind", 1);
	}

	void addAct() {
		post(R.string.bbs_act_add, new CollectCallback(this), "post_id", post.postId, "uid", myUid(),
				"owner_uid", post.uid, "op", 0, "act_kind", 1);
	}

	void deleteAct() {
		post(R.string.bbs_act_del, new UncollectCallback(this), "post_id", post.postId, "uid", myUid(), "op", 0, "act_kind", 1);
	}

	void confirmDelete() {
		new AlertDialog.Builder(this).setTitle(getString(R.string.oc_posts_delete_ensure))
				.setPositiveButton(getString(R.string.oc_forget_ensure), new DialogConfirmListener(this))
				.setNegativeButton(getString(R.string.oc_cancel), null).show();
	}

	void deletePost() {
		if (deletingPost) return;
		deletingPost = true;
		post(R.string.del_post_url, new DeletePostCallback(this), "uid", myUid(), "post_id", post.postId);
	}

	void deleteReply() {
		if (deletingReply || deleteTarget == null) return;
		deletingReply = true;
		post(R.string.del_reply_url, new DeleteCommentCallback(this), "reply_id", deleteTarget.id, "post_id", post.postId, "uid", myUid());
	}

	void setTopSort(String postId, int flag) {
		post(R.string.post_top_sort_url, new TopPostCallback(this, flag), "post_id", postId, "uid", myUid(), "top", flag);
	}

	void setRecommend(String postId, String subject, boolean recommended) {
		post(R.string.post_recommend_url, new RecommendCallback(this, recommended), "post_id", postId, "subject", subject,
				"uid", myUid(), "op", recommended ? 0 : 1);
	}

	/** The menu's "评论": the composer, to answer the post. */
	void showSubReplyDialog() {
		runOnUiThread(new ReplyRunnable(this));
	}

	/** The composer in a dialog, holding what was written before. */
	CommReplyDialog buildReplyDialog(String key, String audioId, long audioLen, String text) {
		progressDialog = new CommReplyDialog(this, R.style.CustomProgressDialog);
		progressDialog.getRecordView().setAudio(text, audioId, audioLen);
		progressDialog.show();
		return progressDialog;
	}

	/** Answers the post with the text, and the voice clip and the picture that go with it. */
	void sendReply(String text) {
		replyEnabled = false;
		sendingReply = true;
		progressHelper = LoadingDialog.create(this, null);
		progressHelper.showLoading();
		post(R.string.bbs_post_reply_url, new PostViewReloadCallback(this), "post_id", post.postId, "uid", myUid(),
				"content", text, "audio_id", replyAudioId, "audio_len", replyAudioLen, "img_id", replyImageId);
	}

	/** Answers a floor of the post. */
	void sendSubReply(LbbsPost reply, String content) {
		replyTarget = reply;
		post(R.string.bbs_sub_reply_url, new PostReplyCallback(this, reply.id), "post_id", post.postId, "reply_id", reply.id,
				"uid", myUid(), "content", content);
	}

	/** The answer to a reply sent from the composer: the floors are loaded again, the newest shown. */
	static void handleRefreshResponse(LbbsPostViewActivity activity, JSONObject json) throws JSONException {
		if (!json.getBoolean("ret")) {
			activity.showToast(json.optString("msg"));
			return;
		}
		activity.showToast(activity.getString(R.string.oc_me_comm_success));
		if (activity.progressDialog != null) activity.progressDialog.dismiss();
		activity.replyContent = "";
		activity.replyAudioId = null;
		activity.replyAudioLen = 0;
		activity.replyImageId = null;
		activity.widgetGroup.clear();
		activity.widgetGroup.setVisibility(View.GONE);
		activity.resetReplies();
		activity.loadReplies();
		activity.listView.post(new ScrollToBottomTask(activity));
	}

	/** The composer to answer a floor (ReplyClickListener sends it). */
	void showReplyToDialog(LbbsPost reply) {
		buildReplyDialog("sub_reply", null, 0, "").setTitle(getString(R.string.oc_posts_details_reply) + " " + reply.userName)
				.setButtonText(getString(R.string.oc_posts_details_reply), 1, new ReplyClickListener(this, reply));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			for (String path : data.getStringArrayListExtra(AddPhotosActivity.EXTRA_PHOTOS)) {
				uploadReplyImage(path);
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK && photoFileName != null) {
			uploadReplyImage(cameraDir + "/" + photoFileName);
		} else if (requestCode == 90 && resultCode == RESULT_OK && topReply != null) {
			showReplyToDialog(topReply);
		} else if (requestCode == 89 && resultCode == RESULT_OK) {
			loadPostDetail();
			resetReplies();
		}
	}

	private void uploadReplyImage(String path) {
		widgetGroup.selectedImages.add(path);
		widgetGroup.refreshImages();
		widgetGroup.showImagePanel();
		RequestParams params = new RequestParams();
		params.addFile("file", new java.io.File(path));
		new HttpClient2().send(HttpRequest.HttpMethod.POST, ImageUrls.getUrl(this, R.string.comm_up_img_url), params,
				new ImageUploadCallback(this, path));
	}

	void initMoreMenu() {
		String[] names = getResources().getStringArray(R.array.oc_posts_details_menu);
		boolean mine = post.uid != null && post.uid.equals(myUid());
		List<ItemEntity> items = new ArrayList<ItemEntity>();
		for (int i = 0; i < names.length; i++) {
			boolean shown = (i >= 2 && i <= 6) || (i <= 1 && (mine || isAdmin())) || (i >= 7 && isAdmin());
			if (!shown) continue;
			ItemEntity item = new ItemEntity();
			item.setItemName(names[i]);
			items.add(item);
		}
		View view = getLayoutInflater().inflate(R.layout.pop_list_view_layout, null);
		ListView menu = (ListView) view.findViewById(R.id.pop_list_view);
		menu.setAdapter(new PopupItemAdapter(this, items));
		menu.setOnItemClickListener(new MenuItemClickListener(this, names));
		morePopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		morePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.hot_more_pop_bg));
		morePopup.setOutsideTouchable(true);
	}

	// --------------------------------------------------------------------------------------- sharing

	void shareNow() {
		View view = getLayoutInflater().inflate(R.layout.lbbs_post_share, null);
		view.findViewById(R.id.share_wechat).setOnClickListener(new WechatShareClickListener(this));
		view.findViewById(R.id.share_wechat_moments).setOnClickListener(new WechatMomentsShareClickListener(this));
		shareDialog = new AlertDialog.Builder(this).setTitle(getString(R.string.oc_me_share)).setView(view).show();
	}

	void fetchShareUrl(String platform, boolean addHotPoint, boolean showGui) {
		post(R.string.share_post_url, new SharePostCallback(this, platform, addHotPoint, showGui), "post_id", post.postId);
	}

	void showShareDialog(String platform, boolean addHotPoint, boolean showGui, String url) {
		if (shareDialog != null) shareDialog.dismiss();
		ShareHelper.shareBasic(this, post.subject, url, imagePaths.isEmpty() ? null : imagePaths.get(0), platform,
				addHotPoint, showGui, null);
	}

	/** After a share of this post, the server gives the sharer experience and points. */
	public void sharePostExpPoint() {
		post(R.string.share_post_exp_url, new ShareResultCallback(this), "post_id", post.postId, "uid", myUid());
	}

	// ------------------------------------------------------------------------------ a reply's actions

	/** Opens the page of a reply's author. */
	public class ProfileClickListener implements View.OnClickListener {
		private final LbbsPost reply;

		public ProfileClickListener(LbbsPost reply) {
			this.reply = reply;
		}

		@Override
		public void onClick(View v) {
			startActivity(new android.content.Intent(LbbsPostViewActivity.this, PersonalMainActivity.class)
					.putExtra("user_id", reply.uid));
		}
	}

	/** Deletes a reply, once the user confirms. */
	public class DeleteClickListener implements View.OnClickListener {
		private final LbbsPost reply;
		private final PopupWindow popup;

		public DeleteClickListener(LbbsPost reply, PopupWindow popup) {
			this.reply = reply;
			this.popup = popup;
		}

		@Override
		public void onClick(View v) {
			popup.dismiss();
			deleteTarget = reply;
			new AlertDialog.Builder(LbbsPostViewActivity.this).setTitle(getString(R.string.oc_replay_delete_ensure))
					.setPositiveButton(getString(R.string.oc_forget_ensure), new DialogOkListener(new ReplyDeleteListener()))
					.setNegativeButton(getString(R.string.oc_cancel), null).show();
		}
	}

	/** The page whose deleteTarget the confirmation deletes. */
	class ReplyDeleteListener {
		final LbbsPostViewActivity activity = LbbsPostViewActivity.this;
	}
}
