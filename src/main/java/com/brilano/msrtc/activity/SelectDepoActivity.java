/*
 * Shows the depots of the district stored in preferences as a live list sorted by name, and
 * records the one the user taps. onCreate builds the query and adapter options, onStart makes and
 * starts a fresh adapter over them, and onStop stops it. When the network is up, a tap moves the
 * device's push subscription from the old depot topic to the new one. It then saves the depot
 * locally and under the user's database node, and once that write succeeds it opens HomeActivity
 * as the only screen in a new task. The district must already be stored, since it picks the
 * database branch.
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
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brilano.msrtc.R;
import com.brilano.msrtc.pojo.DistrictPojo;
import com.brilano.msrtc.storage.MySharedPreferences;
import com.brilano.msrtc.utils.Utils;

public class SelectDepoActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycle)
    RecyclerView mRecycleView;

    @BindView(R.id.linear)
    LinearLayout mParent;

    private DatabaseReference mUserRef;
    private Query mDepotRef;
    private InterstitialAd mInterstitialAd;

    private MySharedPreferences sp;
    private String userId;

    private FirebaseRecyclerOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_depo);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("");

        sp = MySharedPreferences.getInstance(this);
        // The id names this user's node under users, and both the step write and the depot write
        // go to that node.
        userId = sp.getInfo("userId");

        // Reads the depots stored under this district's key, sorted by their name child; for a
        // district stored as D, the path is depo/D.
        mDepotRef = FirebaseDatabase.getInstance().getReference().child("depo").child(sp.getInfo("districts")).orderByChild("name");
        mUserRef = FirebaseDatabase.getInstance().getReference().child("users").child(userId);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycleView.setLayoutManager(layoutManager);

        // Built once here and reused by every adapter that onStart creates; each row is read as a
        // DistrictPojo.
        options = new FirebaseRecyclerOptions.Builder<DistrictPojo>().setQuery(mDepotRef, DistrictPojo.class).build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FirebaseRecyclerAdapter<DistrictPojo, SelectDepoActivity.MyViewHolder> adapter =
                new FirebaseRecyclerAdapter<DistrictPojo, SelectDepoActivity.MyViewHolder>(options) {
                    @Override
                    protected void onBindViewHolder(@NonNull final MyViewHolder holder, int position, @NonNull final DistrictPojo model) {
                        holder.name.setText(model.getName());
                        holder.parent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Without a connection nothing changes, neither topic, preference
                                // nor database value; the tap only shows a red snackbar.
                                if (Utils.isNetworkAvailable()) {
                                    // The unsubscribe uses the depot still stored, before it is
                                    // overwritten. If the stored depot is A and the tapped row is
                                    // B, the device leaves depo-A and joins depo-B.
                                    FirebaseMessaging.getInstance().unsubscribeFromTopic("depo-" + sp.getInfo("depo"));
                                    sp.setInfo("depo", model.getName());
                                    FirebaseMessaging.getInstance().subscribeToTopic("depo-" + sp.getInfo("depo"));
                                    // Step 3 is written without waiting; only the depot write
                                    // below decides when navigation happens.
                                    mUserRef.child("step").setValue("3");

                                    mUserRef.child("depo").setValue(model.getName())
                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {
                                                    // The local login state is set to the same 3 as the
                                                    // database step, and only after the depot has been
                                                    // saved.
                                                    sp.setLogin("3");
                                                    Intent intent = new Intent(SelectDepoActivity.this, HomeActivity.class);
                                                    // NEW_TASK with CLEAR_TASK empties the current task,
                                                    // so pressing back from HomeActivity does not return
                                                    // to this picker.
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
                    public SelectDepoActivity.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        // Inflating with the parent but without attaching gives the row the
                        // parent's layout params; RecyclerView attaches the row itself.
                        return new SelectDepoActivity.MyViewHolder(LayoutInflater.from(getApplicationContext())
                                .inflate(R.layout.district_list_layout, parent, false));
                    }
                };

        // The started adapter is kept only in the RecyclerView, which is where onStop gets it back
        // to stop it.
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
     * Holds one row: the clickable container and the text showing the depot name, both found once
     * per inflated row.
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
