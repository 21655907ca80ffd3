/*
 * Opens a fixed URL in whichever app handles VIEW intents, or shows a short toast when no
 * installed app can handle it.
 */
package com.elvitro.services.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.elvitro.services.R;

public class CommandInternet implements Command {

    private final String url;
    private final Context context;

    public CommandInternet(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void execute() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the start succeed even when context is not an activity, such as an
        // application context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (i.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, R.string.error_opening_web_page, Toast.LENGTH_SHORT).show();
        } else {
            context.startActivity(i);
        }
    }
}
