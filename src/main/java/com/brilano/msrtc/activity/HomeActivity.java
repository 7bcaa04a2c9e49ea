/*
 * Builds the member's home screen without a layout of its own: TabsAdapter.show sets the tabs
 * layout and toolbar, then the options menu from home_menu supplies the Profile item. Only that
 * item is handled here, and any other item goes to the superclass.
 */
package com.brilano.msrtc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.brilano.msrtc.R;
import com.brilano.msrtc.adapter.TabsAdapter;
import com.brilano.msrtc.fragment.AllUsersFragment;
import com.brilano.msrtc.fragment.DistrictUsersFragment;

/**
 * Lists all users and the users of my district in two tabs; the toolbar's Profile item opens
 * ProfileActivity.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Titles and fragments pair by index, so the first tab shows AllUsersFragment.
        TabsAdapter.show(this, new String[]{"All users", "District users"}, new AllUsersFragment(), new DistrictUsersFragment());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
