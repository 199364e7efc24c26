/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that is not rebuilt here: only the
 * members that MainFragment calls. It signs in at once as a local user, with no network, and
 * shows the story it is asked to publish in a plain dialog.
 */
package com.facebook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.facebook.Session;

public class WebDialog extends AlertDialog {

    WebDialog(Context context, Bundle params) {
        super(context);
        setTitle(params.getString("name"));
        setMessage(params.getString("description") + "\n" + params.getString("link") + "\n"
                + params.getString("picture"));
    }

    public static class FeedDialogBuilder {

        private final Context context;
        private final Bundle params;

        public FeedDialogBuilder(Context context, Session session, Bundle params) {
            if (!session.isOpened())
                throw new IllegalStateException("not signed in");
            this.context = context;
            this.params = params;
        }

        public WebDialog build() {
            return new WebDialog(context, params);
        }
    }
}
