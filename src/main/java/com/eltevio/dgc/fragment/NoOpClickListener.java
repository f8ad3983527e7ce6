/*
 * Click listener bound to a SuperLinkFragment whose onClick has an empty body, so clicks do
 * nothing.
 */
package com.eltevio.dgc.fragment;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
    final SuperLinkFragment owner;

    NoOpClickListener(SuperLinkFragment owner)
    {
        this.owner = owner;
    }

    public void onClick(View view)
    {
    }
}
