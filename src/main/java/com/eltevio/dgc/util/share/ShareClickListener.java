/*
 * Click handler that passes the share text, and optionally a local image, to the system share
 * chooser rather than to the SDK's platform list.
 */
package com.eltevio.dgc.util.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import selnotia.zbzq.R;

import java.io.File;

final class ShareClickListener implements View.OnClickListener {
    final String imagePath;
    final Context context;
    final String shareText;

    ShareClickListener(String imagePath, Context context, String shareText) {
        this.imagePath = imagePath;
        this.context = context;
        this.shareText = shareText;
    }

    @Override
    public void onClick(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Without an image path the share is text only. With a path, the file must exist and be a
        // regular file; otherwise a screenshot error toast is shown and nothing is started.
        if (imagePath == null) {
            shareIntent.setType("text/plain");
        } else {
            File f = new File(imagePath);
            if (f != null && f.exists() && f.isFile()) {
                shareIntent.setType("image/png");
                Uri u = Uri.fromFile(new File(imagePath));
                shareIntent.putExtra(Intent.EXTRA_STREAM, u);
            } else {
                Toast.makeText(context, context.getString(R.string.oc_title_screen_shot_error), Toast.LENGTH_SHORT).show();
                return;
            }

        }

        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.oc_me_share));
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        // NEW_TASK lets startActivity work when the stored context is not an Activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.oc_me_share)));
    }
}
