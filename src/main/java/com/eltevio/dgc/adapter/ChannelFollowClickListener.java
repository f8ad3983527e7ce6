/*
 * Click handler for a channel row's follow control: it logs the user name, then asks the row's
 * PindaoFavoriteHelper to toggle following for its channel, passing the adapter's source list and
 * database manager, and true only when the adapter is in mode 3.
 */
package com.eltevio.dgc.adapter;

import android.view.View;

import com.eltevio.dgc.actions.PindaoFavoriteHelper;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.log.ExceptionLogger;

class ChannelFollowClickListener implements View.OnClickListener{

            final PindaoFavoriteHelper helper;
            final PindaoInfo info;
            final ChannelListAdapter outer;

            ChannelFollowClickListener(ChannelListAdapter outer,final PindaoFavoriteHelper helper,PindaoInfo info){
                this.outer=outer;
                this.helper=helper;this.info=info;
            }

            @Override
            public void onClick(View v) {
                ExceptionLogger.info(AppPrefs.getInstance().getUserName()+":name:");
                helper.toggleFavorite( info ,outer.sourceList,outer.dao,outer.mode == 3);
            }
        }
