/*
 * Opens the section page of the post's board, passing its id, name, description and image id plus
 * a from marker naming this screen.
 */
package selnotia.lbbs;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.SectionMainActivity;

class SectionClickListener implements View.OnClickListener {

    final LbbsPostViewActivity activity;

    SectionClickListener(LbbsPostViewActivity activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("from", "lbbs_post_view_activity");
        // Needs activity.post to be loaded; unlike UserPageClickListener, there is no null check
        // here.
        intent.putExtra("kind_id", activity.post.kindId);
        intent.putExtra("kind_name", activity.post.kindName);
        intent.putExtra("kind_desc", activity.post.kindDesc);
        intent.putExtra("kind_img_id", activity.post.kindImgId);
        intent.setClass(activity, SectionMainActivity.class);
        activity.startActivity(intent);
    }
}
