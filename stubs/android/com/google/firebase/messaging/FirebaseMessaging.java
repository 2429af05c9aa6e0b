// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (needs Google Play services): a random per-install token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    /** This process's push token; nothing is ever pushed to it from this machine. */
    public Task<String> getToken() { return Tasks.forResult(token); }
}
