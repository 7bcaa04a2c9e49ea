/*
 * Signs a user in with email and password, then reads their record at "users/<uid>" and routes
 * them by its "step" value. A click runs checkDataAndLogin for the local checks, then
 * checkNetworkAndLogin for the Firebase Auth sign-in behind a progress dialog, then getUserData.
 * getUserData copies the record into shared preferences, subscribes to messaging topics for the
 * district and depo, and starts the activity for the step with the back stack cleared. The step
 * field carries the read value across the callback into the routing switch.
 */
package com.brilano.msrtc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.brilano.msrtc.R;
import com.brilano.msrtc.activity.HomeActivity;
import com.brilano.msrtc.activity.SelectDepoActivity;
import com.brilano.msrtc.activity.SelectDistrictActivity;
import com.brilano.msrtc.storage.MySharedPreferences;
import com.brilano.msrtc.utils.Utils;

public class LoginFragment extends Fragment {

    @BindView(R.id.email)
    EditText mEmailEt;

    @BindView(R.id.relative)
    RelativeLayout mParent;

    @BindView(R.id.login)
    Button mLoginBtn;

    @BindView(R.id.password)
    EditText mPasswordEt;
    private FirebaseAuth mAuth;
    private AlertDialog dialog;
    private DatabaseReference mUserRef;
    private MySharedPreferences sp;
    /**
     * This is written only when the record has a "step" child. A record without one leaves
     * whatever an earlier read in this fragment instance stored, which is null at first.
     */
    private String step;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_login,container,false);
        ButterKnife.bind(this,view);

        mAuth=FirebaseAuth.getInstance();

        mUserRef= FirebaseDatabase.getInstance().getReference().child("users");

        sp=MySharedPreferences.getInstance(getContext());

        // One dialog is made per view and shown or dismissed around each sign-in attempt.
        dialog= Utils.getAlertDialog(getActivity(),"Signing Up...");

        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDataAndLogin();
            }
        });

        return view;

    }

    private void checkDataAndLogin() {

        final String email=mEmailEt.getText().toString().trim();
        String password=mPasswordEt.getText().toString().trim();

        // The text is trimmed first, so an entry of only spaces counts as empty. Both conditions
        // test the same thing.
        if (email.isEmpty() || email.equals("")) {

            Utils.showRedSnackbar(mParent,"Email is Required");
            return;
        }
        // The length is measured after trimming. For example, " ab123 " trims to five characters
        // and is rejected without a network call.
        if (password.length()<6) {

            Utils.showRedSnackbar(mParent,"Password too Short");
            return;
        }
        checkNetworkAndLogin(email,password);
    }

    private void checkNetworkAndLogin(final String email, final String password) {

        // The dialog is shown and the sign-in started only when the check passes. On the other
        // branch, dismissing a dialog that was never shown does nothing.
        if (Utils.isNetworkAvailable()) {

            dialog.show();
            mAuth.signInWithEmailAndPassword(email,password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    // The dialog closes before the user record is read, so getUserData runs with
                    // no progress shown.
                    dialog.dismiss();
                    if (task.isSuccessful()) {

                        getUserData(email,password);

                    }
                    else {

                        // The message of the exception from the failed sign-in is shown, for
                        // example for a wrong password or unknown email.
                        Utils.showRedSnackbar(mParent,task.getException().getLocalizedMessage());

                    }
                }
            });
        }
        else {

            dialog.dismiss();
            Utils.showRedSnackbar(mParent,"No Internet Connection!");

        }
    }

    private void getUserData(final String email, final String password){

        // After a successful sign-in, getUid is the signed-in user's id. A single-value read
        // fetches the record once and leaves no listener attached.
        mUserRef.child(mAuth.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                if (dataSnapshot.hasChild("step")) {

                    step=dataSnapshot.child("step").getValue(String.class);

                }
                // A record without "name" yields null, which is logged and stored as it is.
                String name=dataSnapshot.child("name").getValue(String.class);
                Log.d("MUR","MUR name login: "+name);
                sp.setInfo("name",name);
                sp.setInfo("email",email);
                sp.setInfo("password",password);
                sp.setInfo("userId",mAuth.getUid());
                // step is stored even when it is null. It is stored before routing, so the next
                // screen can read it.
                sp.setInfo("step",step);

                // The district topic is the district value itself. The depo topic prefixes the
                // value, so depo value D gives topic "depo-D". Each topic is subscribed only when
                // its child exists.
                if (dataSnapshot.hasChild("districts")) {

                    sp.setInfo("districts",dataSnapshot.child("districts").getValue(String.class));
                    FirebaseMessaging.getInstance().subscribeToTopic(sp.getInfo("districts"));

                }
                if (dataSnapshot.hasChild("depo")) {

                    sp.setInfo("depo",dataSnapshot.child("depo").getValue(String.class));
                    FirebaseMessaging.getInstance().subscribeToTopic("depo-"+sp.getInfo("depo"));

                }


                // A null step is mapped to "" because switching on a null String throws
                // NullPointerException. "1" opens SelectDistrictActivity, "2" opens
                // SelectDepoActivity and "3" opens HomeActivity, each after setLogin records the
                // same step. Any other value leaves the user on this screen with no message.
                switch(step == null ? "" : step) {
                    case "1":
                        sp.setLogin("1");
                        Intent intent1=new Intent(getActivity(),SelectDistrictActivity.class);
                        // NEW_TASK with CLEAR_TASK starts the target as the only activity in its
                        // task, so Back does not return to the login screen.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent1);

                        break;
                    case "2":

                        sp.setLogin("2");
                        Intent intent2=new Intent(getActivity(),SelectDepoActivity.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent2);

                        break;
                    case "3":

                        sp.setLogin("3");
                        Intent intent3=new Intent(getActivity(),HomeActivity.class);
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent3);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

                // A read that the database refuses or that fails shows its error message, and no
                // preferences are written.
                Utils.showRedSnackbar(mParent,databaseError.getMessage());

            }
        });
    }
}
