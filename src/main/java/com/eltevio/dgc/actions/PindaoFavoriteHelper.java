package com.eltevio.dgc.actions;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eltevio.dgc.activity.LoginActivity;
import com.eltevio.dgc.entity.PindaoInfo;
import com.eltevio.dgc.entity.event.PindaoListEvent;
import com.eltevio.dgc.mvp.callback.FollowCallback;
import com.eltevio.dgc.pindao.PindaoManager;
import com.eltevio.dgc.util.prefs.AppPrefs;
import com.ixmerel.tools.db.DbManager;
import com.ixmerel.tools.exception.DbException;
import com.ixmerel.tools.log.ExceptionLogger;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Follows and unfollows a channel for the user: the followed channels are kept in the user's
 * database and their list is uploaded to the server (PindaoManager). A null list or database
 * means the user's own (PindaoManager's).
 */
public class PindaoFavoriteHelper {
    private final Context context;
    private final FollowCallback view;

    public PindaoFavoriteHelper(Context context, FollowCallback view) {
        this.context = context;
        this.view = view;
    }

    /** Shows on the view whether the channel is among the followed ones. */
    public void checkFavorite(PindaoInfo info, List<PindaoInfo> sourceList, DbManager db) {
        if (indexOf(info, sourceList != null ? sourceList : PindaoManager.loadPindaoList()) >= 0) {
            view.showFollowed();
        } else {
            view.showUnfollowed();
        }
    }

    /**
     * Follows the channel, or unfollows it (and takes it out of sourceList where removeFromList); with
     * nobody logged in, opens the login instead and answers false.
     */
    public boolean toggleFavorite(PindaoInfo info, List<PindaoInfo> sourceList, DbManager db, boolean removeFromList) {
        if (TextUtils.isEmpty(AppPrefs.getInstance().getUserName())) {
            context.startActivity(new Intent(context, LoginActivity.class));
            return false;
        }
        DbManager store = db != null ? db : PindaoManager.getDbHelper();
        List<PindaoInfo> followed = PindaoManager.loadPindaoList();
        try {
            int index = indexOf(info, followed);
            if (index >= 0) {
                store.delete(followed.get(index));
                if (removeFromList && sourceList != null) {
                    sourceList.remove(indexOf(info, sourceList));
                }
                view.showUnfollowed();
            } else {
                if (info.getKind() == null) {
                    info.setKind("huashuo_pd");
                }
                info.setCreate_time(System.currentTimeMillis() / 1000);
                store.save(info);
                view.showFollowed();
            }
        } catch (DbException e) {
            ExceptionLogger.error(e.getMessage(), e);
            return false;
        }
        PindaoManager manager = new PindaoManager(context);
        manager.saveLocalCache();
        manager.uploadFollowList();
        PindaoManager.loadPindaoList();
        EventBus.getDefault().post(new PindaoListEvent("pin_dao_load"));
        return true;
    }

    /** The channel's place in the list (by id), or -1. */
    public static int indexOf(PindaoInfo info, List<PindaoInfo> list) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (list.get(i).getId() != null && list.get(i).getId().equals(info.getId())) {
                return i;
            }
        }
        return -1;
    }
}
