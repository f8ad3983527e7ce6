/*
 * Handles a tap on one of the entries that SuperLinkFragment.showPopupMenu puts in its popup list.
 * It closes the popup and reads the tapped ItemEntity from the list's adapter. It then picks the
 * action by comparing the entry name with the same localized strings the menu was built from. Each
 * action works on the page now shown: reload it, share it with or without a screenshot, copy or
 * open its formatted URL, or report its domain to the Bugly crash service.
 */
package com.eltevio.dgc.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.eltevio.dgc.entity.ItemEntity;
import com.eltevio.dgc.util.share.ShareHelper;
import com.eltevio.superlink.UrlHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.ixmerel.tools.log.ExceptionLogger;
import com.ixmerel.tools.util.SystemHelper;

import selnotia.zbzq.R;

import java.io.File;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final SuperLinkFragment fragment;

    PopupItemClickListener(SuperLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed first, so it closes even when the name matches none of the
        // branches and nothing else happens.
        fragment.dismissPopup();
        ItemEntity entity = (ItemEntity) parent.getAdapter().getItem(position);
        // Matching is by display text, so each menu string must stay distinct; two equal strings
        // would always take the earlier branch.
        if (entity.getItemName().equals(fragment.getResources().getString(R.string.oc_title_refresh))) {
            fragment.reloadPage();
        } else if (entity.getItemName().equals(fragment.getResources().getString(R.string.oc_title_screen_shot_share))) {
            // The screenshot is written to disk before sharing, and its absolute path is passed as
            // the image argument; the plain share below passes null there instead.
            File newFile = fragment.saveScreenshot();
            String imgsrc = newFile.getAbsolutePath();
            ShareHelper.shareBasic(fragment.getActivity(), fragment.webView.getTitle(), UrlHelper.formatUrl(fragment.getCurrentUrl()), null, null, false, true, imgsrc);
        } else if (entity.getItemName().equals(fragment.getResources().getString(R.string.oc_title_copy_url))) {
            SystemHelper.copyToClipboard(UrlHelper.formatUrl(fragment.getCurrentUrl()), fragment.getActivity());
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.oc_title_copy_url_success_toast), Toast.LENGTH_SHORT).show();
        } else if (entity.getItemName().equals(fragment.getResources().getString(R.string.oc_me_share))) {
            ShareHelper.shareBasic(fragment.getActivity(), fragment.webView.getTitle(), UrlHelper.formatUrl(fragment.getCurrentUrl()), null, null, false, true, null);
        } else if (entity.getItemName().equals(fragment.getResources().getString(R.string.oc_title_open_url))) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(UrlHelper.formatUrl(fragment.getCurrentUrl()));
            intent.setData(content_url);
            fragment.startActivity(intent);
        } else if (entity.getItemName().equals(fragment.getResources().getString(R.string.oc_title_ad_report))) {
            // The domain is logged, then sent to Bugly as the message of a caught Throwable; the
            // scene tag is set once before the toast and set again after it.
            ExceptionLogger.info("Domain:" + fragment.webView.getDomain());
            CrashReport.postCatchedException(new Throwable(fragment.webView.getDomain()));
            CrashReport.setUserSceneTag(fragment.getActivity(), 6183);
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.oc_is_report), Toast.LENGTH_SHORT).show();
            CrashReport.setUserSceneTag(fragment.getActivity(), 6184);

        }
    }
}
