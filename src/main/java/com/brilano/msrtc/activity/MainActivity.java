/*
 * Decides at launch where a member resumes, by the step string MySharedPreferences saves: 1 opens
 * the district picker, 2 the depot picker and 3 home. Any other value shows the Login and Register
 * tabs.
 */
package com.brilano.msrtc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brilano.msrtc.adapter.TabsAdapter;
import com.brilano.msrtc.fragment.LoginFragment;
import com.brilano.msrtc.fragment.RegisterFragment;
import com.brilano.msrtc.storage.MySharedPreferences;

/**
 * The launcher. A member with a saved step goes on to the screen of that step; anyone else gets
 * the Login and Register tabs.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String step = MySharedPreferences.getInstance(this).isLogin();
        Class next = step.equals("1") ? SelectDistrictActivity.class
                : step.equals("2") ? SelectDepoActivity.class
                : step.equals("3") ? HomeActivity.class : null;
        if (next != null) {
            Intent intent = new Intent(this, next);
            // Clearing the task leaves the next screen alone in it, so Back doesn't return to this
            // launcher, which finish also closes.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            // Returns before the tabs are built for a screen that is finishing.
            return;
        }
        TabsAdapter.show(this, new String[]{"Login", "Register"}, new LoginFragment(), new RegisterFragment());
    }
}
