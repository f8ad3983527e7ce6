/*
 * Opens the personal page of the user behind a reward entry: on click it starts
 * PersonalMainActivity with the entry's uid as the "user_id" extra, launched from the adapter's
 * context.
 */
package com.eltevio.dgc.adapter;

import android.content.Intent;
import android.view.View;

import com.eltevio.dgc.activity.PersonalMainActivity;
import com.eltevio.dgc.entity.RewardListEntity;

class RewardClickListener implements View.OnClickListener{
            final RewardListEntity entity;
            final RewardListAdapter outer;

            RewardClickListener(RewardListAdapter outer,RewardListEntity entity){
                this.outer = outer;this.entity=entity;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("user_id",entity.getUid());
                intent.setClass(v.getContext(), PersonalMainActivity.class);
                outer.context.startActivity(intent);
            }
        }
