/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that is not rebuilt here: only the
 * members that MainFragment calls. It signs in at once as a local user, with no network, and
 * shows the story it is asked to publish in a plain dialog.
 */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;

public class LoginButton extends Button {

    private Session.StatusCallback callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null)
                    callback.call(new Session("local user"), null);
            }
        });
    }

    public void setSessionStatusCallback(Session.StatusCallback callback) {
        this.callback = callback;
    }
}
