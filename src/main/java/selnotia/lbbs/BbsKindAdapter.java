/*
 * Lists the replies to a post and renders each one as a single styled line: the author's name, the
 * reply text and a relative time. The adapter owns the mutable reply list, a settings helper and
 * an HTTP requester. getView binds each row and attaches listeners that open the author's profile
 * or, for deletable replies, ask for confirmation. The delete listener hands off to
 * DeleteDialogClickListener, which sends the request through this adapter's requester.
 * DeleteReplyCallback then removes the reply from items and refreshes the list.
 */
package selnotia.lbbs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotia.HttpRequester;
import com.eltevio.dgc.activity.PersonalMainActivity;

import selnotia.db.SelnotiaDbHelper;
import selnotia.util.DateUtil;
import selnotia.util.LogUtil;
import selnotia.zbzq.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BbsKindAdapter extends BaseAdapter {

	public String tag = "BbsKindAdapter-TAG";
	Context context = null;
    /**
     * Shared requester; the delete flow sets its listener just before each request.
     */
    HttpRequester webService = null;
	String udid = null;
    SelnotiaDbHelper settings = null;
	private LayoutInflater inflater;
	/**
	 * Backing list of replies; if the constructor got null, addItem creates it on first use.
	 */
	List<LbbsReply> items;


    /**
     * Span laid over the author-name prefix of a reply's text, so tapping the name opens that
     * user's profile, the same target UserClickListener opens.
     */
    private class ReplyUserSpan extends ClickableSpan{

        LbbsReply reply = null;
        public ReplyUserSpan(LbbsReply reply){
            this.reply = reply;
        }

        /**
         * Drops the default link underline so the name shows only its font styling.
         */
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
          Intent intent = new Intent();
          intent.putExtra("user_id", reply.userId);
          intent.setClass(context, PersonalMainActivity.class);
          context.startActivity(intent);
        }
    }
	
	/**
	 * Caches a row's views in the view tag so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		TextView nameView;
		TextView timeView;
		TextView contentView;
		TextView deleteView;
	}

	public BbsKindAdapter(Context context, List<LbbsReply> items) {
		this.context = context;
        settings = new SelnotiaDbHelper(context);
        udid = settings.getValue("ibg_udid");
		
		this.items = items;
        webService = new HttpRequester(context);
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * Null replies are ignored, and the list is not refreshed here, so callers must call
	 * notifyDataSetChanged themselves.
	 */
	public void addItem(LbbsReply aReply) {
		if (aReply != null) {
			if (null == items)
				items = new ArrayList<LbbsReply>();
			items.add(aReply);
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position); 
	}

	/**
	 * The position doubles as the id, so ids shift when a reply is removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ViewHolder holder;
		final LbbsReply item = items.get(position);

        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (v == null) {
            v = inflater.inflate(R.layout.lbbs_post_sub_reply,
                    null);
            holder = new ViewHolder();
            holder.nameView = (TextView) v.findViewById(R.id.name);
            holder.timeView = (TextView) v.findViewById(R.id.time);
            holder.contentView = (TextView) v.findViewById(R.id.content);
            holder.deleteView = (TextView) v.findViewById(R.id.del_text);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        // The time is in seconds and is scaled to milliseconds for formatting; for example 1500
        // becomes 1500000.
        String content = "<font color='#3567B0' style='font-size: 22;'>" +
                item.userName +"：</font>" + item.content +
                          "    <font color='#A5A8AD' style='font-size: 8;'>" + DateUtil.formatTimeAgoDateTime(item.time*1000l) + "</font>";

        // Finds the coloured name prefix in the raw HTML so its visible length can be measured.
        Pattern headerR = Pattern.compile("<font color='#3567B0' style='font-size: 22;'>.*：</font>");
        Matcher m = headerR.matcher(content);
        SpannableString ss = new SpannableString(Html.fromHtml(content));
        String headerStr = "";

        ReplyUserSpan replyUserSpan = new ReplyUserSpan(item);

        // the last header match gives the clickable user name prefix
        while (m.find()) {
            // Stripping both tags leaves the displayed text; for example the name amy gives amy
            // plus the full-width colon, four characters, which is the same run Html.fromHtml
            // places first.
            headerStr = m.group();
            headerStr = headerStr.replace("<font color='#3567B0' style='font-size: 22;'>","");
            headerStr = headerStr.replace("</font>","");
        }

        // The rendered text begins with the name and colon, so the span from 0 to that length
        // covers exactly them; with no match the length is 0 and the span is empty.
        ss.setSpan(replyUserSpan, 0, headerStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.contentView.setText(ss);
        // LinkMovementMethod is what routes taps on the span to ReplyUserSpan.onClick.
        holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // When the rendered text equals the raw content, only a debug line is written; the display
        // is unaffected.
        if ((""+item.content).equals(holder.contentView.getText().toString())){
            LogUtil.debug(tag,"not have img!"+item.userName);
        }

        final UserClickListener nameClickListener = new UserClickListener(item);
        holder.nameView.setOnClickListener(nameClickListener);

        // The delete view shows only for replies flagged canDelete; the else branch hides it again
        // on recycled rows that showed it before.
        if (item != null && item.canDelete) {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(new DeleteClickListener(item));
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
		return v;
	}
	
	/**
	 * Opens the author's profile when the name view is tapped, passing the reply's user id.
	 */
	class UserClickListener implements View.OnClickListener {
		
		LbbsReply reply = null;
		
		public UserClickListener(LbbsReply reply) {
			this.reply = reply;
		}



		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("user_id", reply.userId);
			intent.setClass(context, PersonalMainActivity.class);
			context.startActivity(intent);
		}
	}
	
	/**
	 * Asks for confirmation before deleting; the positive button hands this listener to
	 * DeleteDialogClickListener, which reads the adapter and the reply from it.
	 */
	public class DeleteClickListener implements View.OnClickListener {
		
		// outer adapter, used by the confirm dialog's callbacks
		final BbsKindAdapter adapter = BbsKindAdapter.this;
		LbbsReply reply = null;
		
		public DeleteClickListener(LbbsReply reply) {
			this.reply = reply;
		}

		public void onClick(View view) {
			// canDelete is checked again at tap time; the negative button has no listener, so
			// cancelling just closes the dialog.
			if(reply != null && reply.canDelete) {
				AlertDialog.Builder deleteDialog = new AlertDialog.Builder(context)
                .setTitle(view.getResources().getString(R.string.oc_replay_delete_ensure))
                .setPositiveButton(context.getString(R.string.oc_forget_ensure), new 
                		DeleteDialogClickListener(this))
                .setNegativeButton(context.getString(R.string.oc_cancel),null);
				deleteDialog.create().show();
			}
		}
	}
}
