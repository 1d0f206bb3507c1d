// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging. There is no messaging service here, so
// getToken() returns a real play-services-tasks Task that has failed, as the real one does without Play services.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE: no messaging service here"));
    }
}
