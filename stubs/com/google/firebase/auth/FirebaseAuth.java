package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Firebase Authentication, a sign-in service that isn't rebuilt here: accounts of
 * email and password live in memory, and the last account made or signed in is the current one.
 */
public class FirebaseAuth {

    private static FirebaseAuth instance;

    /** Each email's uid and password. */
    private final Map<String, String[]> accounts = new HashMap<>();
    private String uid;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Tasks finish at once with plain Exceptions, and any password is accepted; Firebase finishes
     * later, fails with FirebaseAuthException types and rejects passwords under six characters.
     */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (accounts.containsKey(email)) {
            return Tasks.forException(new Exception("This email address is already used by another account."));
        }
        uid = UUID.randomUUID().toString();
        accounts.put(email, new String[]{uid, password});
        return Tasks.forResult(null);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String[] account = accounts.get(email);
        if (account == null) {
            return Tasks.forException(new Exception("No account has this email address."));
        }
        if (!account[1].equals(password)) {
            return Tasks.forException(new Exception("The password is wrong."));
        }
        uid = account[0];
        return Tasks.forResult(null);
    }

    public String getUid() {
        return uid;
    }
}
