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
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.eltevio.superlink.SuperLinkRL;

import selnotia.zbzq.R;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final LbbsPostViewActivity activity;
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
        ItemEntity itemEntity = (ItemEntity) parent.getAdapter().getItem(position);
        //修改
        if (itemEntity.getItemName().equals(itemNames[0])) {
            String userName = AppPrefs.getInstance().getUserName();
            if (userName != null && userName.length() > 0) {
                if(activity.post.createTime == null){
                    Toast.makeText(activity, activity.getString(R.string.xlistview_header_hint_loading), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent edit_issue = new Intent(activity, EditPostActivity.class);
                edit_issue.putExtra("post_id",activity.post.postId);
                edit_issue.putExtra("subject", activity.post.userIcon);
                edit_issue.putExtra("content",activity.post.createTime);
                edit_issue.putExtra("uid", activity.post.title);
                edit_issue.putExtra("audio_id", activity.audioId);
                edit_issue.putExtra("audio_len", activity.audioLen);
                edit_issue.putExtra("kind", activity.kindName);
                activity.startActivityForResult(edit_issue, 89);
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
        } else if (itemEntity.getItemName().equals(itemNames[1])) {//删除
            activity.confirmDelete();
        } else if (itemEntity.getItemName().equals(itemNames[2])) {//刷新
            SuperLinkRL.linkCache.clear();
            activity.imagePaths.clear();
            activity.loadPostDetail();
            activity.resetReplies();
        } else if (itemEntity.getItemName().equals(itemNames[3])) {//收藏   取消收藏
            boolean collect = activity.collectMap.get(activity.post.postId);
            if (collect) {
                activity.deleteAct();
            } else {
                activity.addAct();
            }
        } else if (itemEntity.getItemName().equals(itemNames[4])) {
            Intent getThumblist = new Intent();
            getThumblist.setClass(activity, VisitorInfoListActivity.class);
            getThumblist.putExtra("from", "lbbs_post");
            getThumblist.putExtra("kind_id", activity.post.postId);
            activity.startActivity(getThumblist);
        } else if (itemEntity.getItemName().equals(itemNames[5])) {//分享
            activity.shareNow();
        } else if (itemEntity.getItemName().equals(itemNames[6])) {//评论
            activity.showSubReplyDialog();
        } else if (itemEntity.getItemName().equals(itemNames[7])) {//置顶
            activity.setTopSort(activity.post.postId, activity.topFlag == 0 ? 1 : 0);
        } else if (itemEntity.getItemName().equals(itemNames[8])) {
                PostsTagAdapter.setPostFlag(activity.context, activity.post.postId, activity.canRecommend, 1);
        } else if (itemEntity.getItemName().equals(itemNames[9])) {
            activity.setRecommend(activity.post.postId, activity.post.userIcon, activity.recommended);
        } else if (itemEntity.getItemName().equals(itemNames[10])) {
            boolean hotFlag = (activity.post.type & 2) > 0;
            PostsTagAdapter.setPostFlag(activity.context, activity.post.postId, !hotFlag, 2);
        } else if (itemEntity.getItemName().equals(itemNames[11])) {
            boolean newFlag = (activity.post.type & 4) > 0;
            PostsTagAdapter.setPostFlag(activity.context, activity.post.postId, !newFlag, 4);
        }
    }
}
