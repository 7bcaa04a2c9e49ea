/*
 * setValue writes at once and returns a finished Task; the real one finishes when the server
 * confirms the write.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a Realtime Database location: setValue stores a String or a Map in the in-memory
 * tree, then completes its Task.
 */
public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, false, null);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(database, childPath);
    }

    public Task<Void> setValue(Object value) {
        database.set(path, value);
        return Tasks.forResult(null);
    }
}
