/*
 * Runs the action picked from the post screen's more-menu. It first closes and clears the popup,
 * then compares the tapped item's name against itemNames in a fixed order, and the first equal
 * entry selects the branch. Each branch either opens another screen with post data as extras or
 * calls an activity or PostsTagAdapter method that changes state on the server or reloads the
 * post.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eltevio.dgc.activity.EditPostActivity;
import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.activity.VisitorInfoListActivity;
import com.eltevio.dgc.adapter.PostsTagAdapter;
import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.util.PostFlagUtil;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.superlink.SuperLinkRL;

import selnotia.zbzq.R;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final LbbsPostViewActivity activity;
    /**
     * Labels in menu order; a name matching no entry still reads every index up to 11, so the
     * array needs at least twelve entries.
     */
    final String[] itemNames;

    MenuItemClickListener(LbbsPostViewActivity activity,String[] itemNames) {
        this.activity = activity;
        this.itemNames = itemNames;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.morePopup != null && activity.morePopup.isShowing()){
            activity.morePopup.dismiss();
            activity.morePopup = null;
        }
        // Matching is by name rather than by position, so an action follows its label even when
        // the menu omits entries.
        ItemEntity itemEntity = (ItemEntity) parent.getAdapter().getItem(position);
        //修改
        if (itemEntity.getItemName().equals(itemNames[0])) {
            String userName = AppPrefs.getInstance().getUserName();
            // Only a logged-in user with a non-empty name may edit; anyone else is sent to the
            // login screen.
            if (userName != null && userName.length() > 0) {
                // Null content means the detail has not loaded yet, so a loading hint is shown
                // instead of opening the editor.
                if(activity.post.content == null){
                    Toast.makeText(activity, activity.getString(R.string.xlistview_header_hint_loading), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent editIntent = new Intent(activity, EditPostActivity.class);
                editIntent.putExtra("post_id",activity.post.postId);
                editIntent.putExtra("subject", activity.post.subject);
                editIntent.putExtra("content",activity.post.content);
                editIntent.putExtra("uid", activity.post.uid);
                editIntent.putExtra("audio_id", activity.audioId);
                editIntent.putExtra("audio_len", activity.audioLen);
                editIntent.putExtra("kind", activity.kindName);
                // Request code 89 identifies the edit result when it comes back to the activity.
                activity.startActivityForResult(editIntent, 89);
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
        } else if (itemEntity.getItemName().equals(itemNames[1])) {//删除
            activity.confirmDelete();
        } else if (itemEntity.getItemName().equals(itemNames[2])) {//刷新
            // Refresh clears the link cache and image paths before reloading so stale entries are
            // not reused, then empties the reply list.
            SuperLinkRL.linkCache.clear();
            activity.imagePaths.clear();
            activity.loadPostDetail();
            activity.resetReplies();
        } else if (itemEntity.getItemName().equals(itemNames[3])) {//收藏   取消收藏
            // Unboxing means collectMap must hold an entry for this post id; true removes the
            // favourite and false adds it.
            boolean collect = activity.collectMap.get(activity.post.postId);
            if (collect) {
                activity.deleteAct();
            } else {
                activity.addAct();
            }
        } else if (itemEntity.getItemName().equals(itemNames[4])) {
            Intent visitorsIntent = new Intent();
            visitorsIntent.setClass(activity, VisitorInfoListActivity.class);
            visitorsIntent.putExtra("from", "lbbs_post");
            visitorsIntent.putExtra("kind_id", activity.post.postId);
            activity.startActivity(visitorsIntent);
        } else if (itemEntity.getItemName().equals(itemNames[5])) {//分享
            activity.shareNow();
        } else if (itemEntity.getItemName().equals(itemNames[6])) {//评论
            activity.showSubReplyDialog();
        } else if (itemEntity.getItemName().equals(itemNames[7])) {//置顶
            // Flips the pin state: 0 requests 1 and any other value requests 0, so for example 1
            // becomes 0.
            activity.setTopSort(activity.post.postId, activity.topFlag == 0 ? 1 : 0);
        } else if (itemEntity.getItemName().equals(itemNames[8])) {
                PostsTagAdapter.setPostFlag(activity.context, activity.post.postId, activity.canRecommend, PostFlagUtil.FLAG_TOP);
        } else if (itemEntity.getItemName().equals(itemNames[9])) {
            activity.setRecommend(activity.post.postId, activity.post.subject, activity.recommended);
        } else if (itemEntity.getItemName().equals(itemNames[10])) {
            // Tests one bit of postFlag and asks for the opposite, so for example a set bit leads
            // to a request that clears it.
            boolean betterFlag = (activity.post.postFlag & PostFlagUtil.FLAG_BETTER) > 0;
            PostsTagAdapter.setPostFlag(activity.context, activity.post.postId, !betterFlag, PostFlagUtil.FLAG_BETTER);
        } else if (itemEntity.getItemName().equals(itemNames[11])) {
            boolean hotFlag = (activity.post.postFlag & PostFlagUtil.FLAG_HOT) > 0;
            PostsTagAdapter.setPostFlag(activity.context, activity.post.postId, !hotFlag, PostFlagUtil.FLAG_HOT);
        }
    }
}
