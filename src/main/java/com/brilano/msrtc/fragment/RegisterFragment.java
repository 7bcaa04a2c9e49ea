/*
 * Creates an account, stores the user's record, and sends the user on to choosing a district. A
 * register click runs checkDataAndRegister, which checks name, email, password length and the
 * terms box in that order and stops at the first failure with a snackbar. checkNetworkAndRegister
 * then creates the Firebase Auth user. saveData writes the record under "users/<uid>" with step
 * "1", copies the fields to shared preferences, and opens SelectDistrictActivity. The progress
 * dialog stays up from the Auth call until the write finishes or either step fails.
 */
package com.brilano.msrtc.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.brilano.msrtc.R;
import com.brilano.msrtc.activity.SelectDistrictActivity;
import com.brilano.msrtc.storage.MySharedPreferences;
import com.brilano.msrtc.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegisterFragment extends Fragment {

    @BindView(R.id.name)
    EditText mNameEt;

    @BindView(R.id.agree)
    CheckBox mAgreeCheck;

    @BindView(R.id.email)
    EditText mEmailEt;

    @BindView(R.id.terms)
    TextView mTermsTv;

    @BindView(R.id.relative)
    RelativeLayout mParent;

    @BindView(R.id.login)
    Button mRegisterBtn;

    @BindView(R.id.password)
    EditText mPasswordEt;
    private FirebaseAuth mAuth;
    private AlertDialog dialog;
    private DatabaseReference mUserRef;
    private MySharedPreferences sp;
    /**
     * The field lives as long as the fragment and can outlive its view, so onCreateView clears it
     * before adding the terms text. This keeps a rebuilt view from listing the terms twice.
     */
    private List<String> mTermsList=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_register,container,false);
        ButterKnife.bind(this,view);

        mAuth=FirebaseAuth.getInstance();
        mUserRef= FirebaseDatabase.getInstance().getReference().child("users");
        sp=MySharedPreferences.getInstance(getContext());

        dialog= Utils.getAlertDialog(getActivity(),"Signing Up...");

        mRegisterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDataAndRegister();
            }
        });

        mTermsList.clear();
        mTermsList.add(getString(R.string.terms));
        // One adapter over the one-item list is shared by every terms dialog the user opens.
        final ArrayAdapter termsAdapter=new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1,mTermsList);
        mTermsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                builder.setTitle("Terms And Conditions");
                // A null root leaves the inflated view without a parent, so the dialog can attach
                // it through setView.
                View viewDialog=LayoutInflater.from(getContext()).inflate(R.layout.tems_layout,null);
                ListView termsLv=viewDialog.findViewById(R.id.listView);

                termsLv.setAdapter(termsAdapter);

                builder.setView(viewDialog);
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        return view;

    }

    private void checkDataAndRegister() {

        final String email=mEmailEt.getText().toString().trim();
        final String name=mNameEt.getText().toString().trim();

        // The checks run in screen order and each returns early, so only the first problem is
        // shown.
        if (name.isEmpty() || name.equals("")) {

            Utils.showRedSnackbar(mParent,"Name is Required");
            return;
        }
        if (email.isEmpty() || email.equals("")) {

            Utils.showRedSnackbar(mParent,"Email is Required");
            return;
        }
        // The password is read and trimmed only after name and email pass. Six characters after
        // trimming is the minimum.
        final String password=mPasswordEt.getText().toString().trim();
        if (password.length()<6) {

            Utils.showRedSnackbar(mParent,"Password too Short");
            return;
        }
        // The terms box is checked last, so an unchecked box is reported only when every field is
        // valid.
        if (!mAgreeCheck.isChecked()) {

            Utils.showRedSnackbar(mParent,"Please Agree To Terms And Conditions.");
            return;
        }
        checkNetworkAndRegister(name,email,password);
    }

    private void checkNetworkAndRegister(final String name, final String email, final String password) {

        if (Utils.isNetworkAvailable()) {

            dialog.show();
            mAuth.createUserWithEmailAndPassword(email,password).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {

                    // On success the dialog stays shown, and saveData dismisses it after the
                    // database write.
                    if (task.isSuccessful()) {

                        saveData(name,email,password);

                    }
                    else {

                        dialog.dismiss();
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

    private void saveData(final String name, final String email, final String password){

        // Step "1" is what LoginFragment's switch maps to SelectDistrictActivity, so a later login
        // resumes at district selection.
        Map mData=new HashMap();
        mData.put("name",name);
        mData.put("password",password);
        mData.put("email",email);
        mData.put("step","1");
        mData.put("userId",mAuth.getUid());

        // setValue replaces the whole node at "users/<uid>" with these five fields.
        mUserRef.child(mAuth.getUid()).setValue(mData).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {

                    sp.setInfo("name",name);
                    sp.setInfo("email",email);
                    // Only name, email, userId and password go into preferences here. District and
                    // depo are absent until the user picks them later.
                    sp.setInfo("userId",mAuth.getUid());
                    sp.setInfo("password",password);
                    dialog.dismiss();
                    // The login state "1" matches the stored step, and the flags clear the task so
                    // Back does not return to registration.
                    sp.setLogin("1");
                    Intent intent=new Intent(getActivity(),SelectDistrictActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                }else {

                    // If the write fails, the Auth account created in checkNetworkAndRegister
                    // stays in place.
                    dialog.dismiss();

                    Utils.showRedSnackbar(mParent,task.getException().getLocalizedMessage());

                }
            }
        });
    }
}
