/*
 * Shows the SuperLinkFragment header only when the super_link_show_title argument equals 1, then
 * asks the activity's decor view to redraw.
 */
package com.eltevio.dgc.fragment;

import com.ixmerel.tools.log.ExceptionLogger;

class RefreshRunnable implements Runnable
{
    final SuperLinkFragment owner;

    RefreshRunnable(SuperLinkFragment owner)
    {
        this.owner = owner;
    }

    public void run() {
        ExceptionLogger.debug("刷新");
        String show_title = owner.getArguments().getString("super_link_show_title");
        if ((show_title != null) && (show_title.equals("1")))
            owner.setHeaderVisible(true);
        else {
            owner.setHeaderVisible(false);
        }
        try {
            // postInvalidate may be called off the UI thread; any exception here, such as from a
            // missing activity, is swallowed.
            owner.getActivity().getWindow().getDecorView().postInvalidate();
        }
        catch (Exception e) {
        }
    }
}
