/*
 * Shows a live, vertical list of the names of all user records under "users" whose "districts"
 * value equals the district saved in shared preferences. onCreateView builds the query and the
 * adapter options once. onStart wraps those options in a new FirebaseRecyclerAdapter and starts it
 * listening. onStop stops whatever adapter the list holds, so the query stays live only while the
 * fragment is started. Each row inflates users_layout and puts the model's name in its name
 * TextView.
 */
package com.brilano.msrtc.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class DistrictUsersFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecycleView;
    /**
     * The filter is fixed when the view is created, so a district saved later shows only after the
     * view is rebuilt.
     */
    private Query mUserRef;
    private MySharedPreferences sp;
    private FirebaseRecyclerOptions options;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_users_depo,container,false);
        ButterKnife.bind(this,view);

        sp=MySharedPreferences.getInstance(getContext());

        // The database compares the "districts" child with the saved string and returns only exact
        // matches. A user whose value differs only in case or spacing is left out.
        mUserRef=FirebaseDatabase.getInstance().getReference().child("users").orderByChild("districts").equalTo(sp.getInfo("districts"));

        LinearLayoutManager manager=new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(manager);

        // This must be built here because the fragment lifecycle calls onCreateView before
        // onStart, and onStart reads options.
        options=new FirebaseRecyclerOptions.Builder<ProfilePojo>()
                .setQuery(mUserRef,ProfilePojo.class)
                .build();

        return view;

    }

    @Override
    public void onStart() {

        super.onStart();

        // Each start makes a new adapter from the same options, so a stop followed by a start
        // re-runs the query rather than reusing stale items.
        final FirebaseRecyclerAdapter<ProfilePojo,MyViewHolder> adapter=new FirebaseRecyclerAdapter<ProfilePojo, MyViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull ProfilePojo model) {

                holder.name.setText(model.getName());

            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

                return new MyViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.users_layout,viewGroup,false));

            }


        };
        // Rows arrive through callbacks after this call. Until then the list is empty.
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
     * Holds the row's name TextView so that binding a row needs no new view lookup.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        MyViewHolder(@NonNull View itemView) {

            super(itemView);

            name=itemView.findViewById(R.id.name);

        }
    }
}
