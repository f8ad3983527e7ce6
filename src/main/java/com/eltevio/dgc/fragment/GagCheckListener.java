/*
 * Keeps GagDialogFragment.selectedDuration in step with the checked radio button by finding its id
 * in radioIds and taking the duration at the same index.
 */
package com.eltevio.dgc.fragment;

import com.eltevio.dgc.widget.custom.RadioButtonGroup;
import com.ixmerel.tools.log.ExceptionLogger;

class GagCheckListener implements RadioButtonGroup.OnCheckedListener
{
    final GagDialogFragment owner;

    GagCheckListener(GagDialogFragment owner)
    {
        this.owner = owner;
    }

    public void onChecked(int checkId) {
        ExceptionLogger.info("checkId:" + checkId);
        // An id not in radioIds leaves the previous selection unchanged.
        for (int i = 0; i < owner.radioIds.length; ++i)
            if (owner.radioIds[i] == checkId)
                owner.selectedDuration = owner.durations[i];
    }
}
