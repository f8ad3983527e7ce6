/*
 * Renders a like state and a like count into a HotPostsAdapter2 post row, through that row's
 * goodIcon and goodCount views.
 */
package com.eltevio.dgc.binding;

import com.eltevio.dgc.adapter.HotPostsAdapter2;
import com.eltevio.dgc.callback.LikeCallback;

import selnotia.zbzq.R;

public class HotLikeBinder implements LikeCallback {

    private HotPostsAdapter2.PostViewHolder holder;
    public HotLikeBinder(HotPostsAdapter2.PostViewHolder holder){
        this.holder = holder;
    }

    @Override
    public void setLiked(boolean isNeedProgress) {
        // A true flag sets the social_hot_good_ background and a false flag the social_hot_good
        // one; the count text is set separately by setCount.
        if(isNeedProgress) {
            holder.goodIcon.setBackgroundDrawable(holder.goodIcon.getContext().getResources().getDrawable(R.drawable.social_hot_good_));
        }else{
            holder.goodIcon.setBackgroundDrawable(holder.goodIcon.getContext().getResources().getDrawable(R.drawable.social_hot_good));
        }
    }

    @Override
    public void setCount(String count) {
        holder.goodCount.setText(count);
    }
}
