/*
 * Handles the server's answer to a reply delete. On a true ret flag it shows a success toast,
 * removes the reply object from the adapter's list and refreshes the view; otherwise it shows a
 * failure toast with the server's message. It reaches the adapter and the reply through the dialog
 * listener chain.
 */
package selnotia.lbbs;

import android.widget.Toast;

import com.selnotia.HttpRequester;

import selnotia.zbzq.R;

import org.json.JSONObject;

class DeleteReplyCallback implements HttpRequester.RequestListener {

    final DeleteDialogClickListener parent;

@Override
public void onComplete() {}

    DeleteReplyCallback(DeleteDialogClickListener listener) {
        parent = listener;
    }

@Override
public boolean interceptResponse(JSONObject json) { return false; }

@Override
public boolean onResponse(JSONObject json) {
    try {
        boolean ret = false;
        // A null response or a false ret counts as failure; getBoolean throws if ret is missing,
        // which lands in the catch with a plain failure toast.
        if (json != null && json.getBoolean("ret")) {
            Toast.makeText(parent.clickListener.adapter.context, parent.clickListener.adapter.context.getString(R.string.oc_posts_details_delete_success), Toast.LENGTH_SHORT).show();

             if (parent.clickListener.adapter.items != null) {
                 parent.clickListener.adapter.items.remove(parent.clickListener.reply);
                 parent.clickListener.adapter.notifyDataSetChanged();

             }
                ret = true;
        } else {
            String msg = "";
            // With a null response, the failure toast has no message appended.
            if (json != null) msg = json.getString("msg");
            Toast.makeText(parent.clickListener.adapter.context, parent.clickListener.adapter.context.getString(R.string.oc_posts_details_delete_fail)+msg, Toast.LENGTH_SHORT).show();
        }
        return ret;
    } catch(Exception e) {
        e.printStackTrace();
        Toast.makeText(parent.clickListener.adapter.context, parent.clickListener.adapter.context.getString(R.string.oc_posts_details_delete_fail), Toast.LENGTH_SHORT).show();
    } 

    return true;
}
                                    }
