/*
 * Stand-in for the Facebook SDK, a sign-in and sharing service that is not rebuilt here: only the
 * members that MainFragment calls. It signs in at once as a local user, with no network, and
 * shows the story it is asked to publish in a plain dialog.
 */
package com.facebook;

public class Session {

    public interface StatusCallback {
        void call(Session session, Exception exception);
    }

    private final String userName;

    public Session(String userName) {
        this.userName = userName;
    }

    public boolean isOpened() {
        return userName != null;
    }
}
