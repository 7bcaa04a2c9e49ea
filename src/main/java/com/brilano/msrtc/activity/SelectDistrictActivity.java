/*
 * Shows all districts as a live list sorted by name, and records the one the user taps. onCreate
 * builds the query and adapter options, onStart makes and starts a fresh adapter, and onStop stops
 * it. When the network is up, a tap moves the push subscription from the old district topic to the
 * new one. It then saves the district locally and under the user's database node, and once that
 * write succeeds it opens SelectDepoActivity in a cleared task. The stored district then chooses
 * which depot list that screen shows.
 */
package com.brilano.msrtc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brilano.msrtc.R;
import com.brilano.msrtc.pojo.DistrictPojo;
import com.brilano.msrtc.storage.MySharedPreferences;
import com.brilano.msrtc.utils.Utils;

public class SelectDistrictActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycle)
    RecyclerView mRecycleView;

    @BindView(R.id.linear)
    LinearLayout mParent;

    private DatabaseReference mUserRef;
    private Query mDistrictRef;

    private MySharedPreferences sp;
    private String userId;

    private FirebaseRecyclerOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_district);

        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");

        sp = MySharedPreferences.getInstance(this);
        // The id names this user's node, which receives both the step and the district.
        userId = sp.getInfo("userId");

        // Unlike the depot list, this query is not scoped by any stored value; it reads every
        // child of districts.
        mDistrictRef = FirebaseDatabase.getInstance().getReference().child("districts").orderByChild("name");
        mUserRef = FirebaseDatabase.getInstance().getReference().child("users").child(userId);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);

        options = new FirebaseRecyclerOptions.Builder<DistrictPojo>().setQuery(mDistrictRef, DistrictPojo.class).build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseRecyclerAdapter<DistrictPojo, SelectDistrictActivity.MyViewHolder> adapter =
                new FirebaseRecyclerAdapter<DistrictPojo, SelectDistrictActivity.MyViewHolder>(options) {
                    @Override
                    protected void onBindViewHolder(@NonNull final MyViewHolder holder, int position, @NonNull final DistrictPojo model) {
                        holder.name.setText(model.getName());
                        holder.parent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When offline, the tap changes nothing and only shows a red
                                // snackbar.
                                if (Utils.isNetworkAvailable()) {
                                    // The topic is the bare district name with no prefix, and the
                                    // old topic is left before the preference is overwritten. If X
                                    // is stored and Y is tapped, the device unsubscribes from X
                                    // and subscribes to Y.
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic(sp.getInfo("districts"));
                                    sp.setInfo("districts", model.getName());
                                    FirebaseMessaging.getInstance().subscribeToTopic(sp.getInfo("districts"));
                                    // Step 2 is written without waiting; only the district write
                                    // below decides when navigation happens.
                                    mUserRef.child("step").setValue("2");

                                    mUserRef.child("districts").setValue(model.getName())
                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    // The local login state is set to match the database
                                                    // step once the district is saved.
                                                    sp.setLogin("2");
                                                    // SelectDepoActivity reads the district just stored
                                                    // to pick its depot branch, so this launch must come
                                                    // after setInfo.
                                                    Intent intent = new Intent(SelectDistrictActivity.this, SelectDepoActivity.class);
                                                    // Clearing the task means pressing back from the
                                                    // depot list does not return here.
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                            Intent.FLAG_ACTIVITY_NEW_TASK |
                                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                }
                                            });

                                } else {
                                    Utils.showRedSnackbar(mParent, "No Internet Connection!");
                                }

                            }
                        });
                    }

                    @NonNull
                    @Override
                    public SelectDistrictActivity.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        // Inflating with attachToRoot false gives the row the parent's layout
                        // params and leaves attaching the row to RecyclerView.
                        return new SelectDistrictActivity.MyViewHolder(LayoutInflater.from(getApplicationContext())
                                .inflate(R.layout.district_list_layout, parent, false));
                    }
                };

        // The started adapter is kept only in the RecyclerView, where onStop gets it back to stop
        // it.
        adapter.startListening();
        mRecycleView.setAdapter(adapter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the adapter that onStart made; the next start makes a new one that listens again.
        ((FirebaseRecyclerAdapter) mRecycleView.getAdapter()).stopListening();
    }

    /**
     * One row: a clickable container and the district name text, both found once when the row is
     * inflated.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout parent;
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.relative);
            name = itemView.findViewById(R.id.name);
        }
    }

}
