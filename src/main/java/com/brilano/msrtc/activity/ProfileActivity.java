/*
 * Shows the saved name, email, password, depot and district, each read once by key from
 * MySharedPreferences in onCreate, so values saved later appear only when the screen is created
 * again. ButterKnife injects the views, so it must run after setContentView and before the toolbar
 * becomes the action bar.
 */
package com.brilano.msrtc.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilano.msrtc.R;
import com.brilano.msrtc.storage.MySharedPreferences;

/**
 * Shows the member's saved details.
 */
public class ProfileActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.name)
    TextView mName;

    @BindView(R.id.email)
    TextView mEmail;

    @BindView(R.id.password)
    TextView mPassword;

    @BindView(R.id.depo)
    TextView mDepo;

    @BindView(R.id.division)
    TextView mDivision;

    @BindView(R.id.linear)
    LinearLayout mLinearParent;

    @BindView(R.id.relative)
    RelativeLayout mParent;

    @BindView(R.id.nameParent)
    LinearLayout mNameParent;

    @BindView(R.id.emailParent)
    LinearLayout mEmailParent;

    @BindView(R.id.passParent)
    LinearLayout mPassParent;

    @BindView(R.id.diviParent)
    LinearLayout mDiviParent;

    @BindView(R.id.depoParent)
    LinearLayout mDepoParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Binding before the layout is set would leave the fields null, and the setText calls
        // below would throw.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        MySharedPreferences sp = MySharedPreferences.getInstance(this);
        mName.setText(sp.getInfo("name"));
        mEmail.setText(sp.getInfo("email"));
        mPassword.setText(sp.getInfo("password"));
        mDepo.setText(sp.getInfo("depo"));
        // The district lives under the key "districts", the same key the district selection saves
        // it under.
        mDivision.setText(sp.getInfo("districts"));
    }
}
