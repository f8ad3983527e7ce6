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
        intent.putExtra("kind_id", activity.post.userId);
        intent.putExtra("kind_name", activity.post.location);
        intent.putExtra("kind_desc", activity.post.content);
        intent.putExtra("kind_img_id", activity.post.replyCount);
        intent.setClass(activity, SectionMainActivity.class);
        activity.startActivity(intent);
    }
}
