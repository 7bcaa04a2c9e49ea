/*
 * Shows the records under the database's "users" node, sorted by their "name" child, as a
 * scrolling list of names. onCreateView inflates the layout, binds the list view and builds the
 * query options once. Each onStart then makes a new adapter from those options, starts it
 * listening and attaches it, and onStop stops whichever adapter is attached. onCreateView must run
 * before onStart so that options is set.
 */
package com.brilano.msrtc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.brilano.msrtc.R;
import com.brilano.msrtc.pojo.ProfilePojo;
import com.brilano.msrtc.storage.MySharedPreferences;

public class AllUsersFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;
    private Query mUserRef;
    private MySharedPreferences sp;
    private FirebaseRecyclerOptions options;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_users_depo, container, false);
        // Fills mRecycleView from the inflated root; it must come before the layout manager is set
        // or that field is still null.
        ButterKnife.bind(this, root);
        sp = MySharedPreferences.getInstance(getContext());
        // The query reads the users node ordered by each child's "name" value, so rows appear in
        // that order.
        mUserRef = FirebaseDatabase.getInstance().getReference().
                child("users").orderByChild("name");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(mLayoutManager);

        // Kept in a field because onStart, which can run many times, builds every adapter from
        // these same options and their ProfilePojo mapping.
        options = new FirebaseRecyclerOptions.Builder<ProfilePojo>()
                .setQuery(mUserRef, ProfilePojo.class)
                .build();

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each row shows only the name taken from its ProfilePojo, in a users_layout view made by
        // onCreateViewHolder.
        FirebaseRecyclerAdapter<ProfilePojo, MyViewHolder> adapter =
                new FirebaseRecyclerAdapter<ProfilePojo, MyViewHolder>(options) {
                    @Override
                    protected void onBindViewHolder(@NonNull MyViewHolder holder,
                            int position, @NonNull ProfilePojo model) {
                        holder.name.setText(model.getName());
                    }

                    @NonNull
                    @Override
                    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                            int i) {
                        return new MyViewHolder(LayoutInflater.from(getContext())
                                .inflate(R.layout.users_layout, parent, false));
                    }
                };


        adapter.startListening();
        mRecycleView.setAdapter(adapter);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the adapter that onStart made; the next start makes a new one that listens again.
        ((FirebaseRecyclerAdapter) mRecycleView.getAdapter()).stopListening();
    }

    /**
     * Looks up the row's name TextView once, when the row is created, so binding only sets its
     * text.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        MyViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
        }
    }
}
