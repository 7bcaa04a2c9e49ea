/*
 * Drives the real activities, fragments and messaging service under Robolectric against in-memory
 * Firebase accounts and data. It checks launch routing, form checks and their snackbars, database
 * writes, saved preferences, topic subscriptions and notifications. setUp resets the preferences
 * singleton; each test then seeds what its screen reads, acts through clicks and form text, and
 * calls idle so queued main-looper work and database callbacks finish before it asserts. Results
 * come from Robolectric shadows and small helpers: the next started activity, the newest snackbar,
 * the laid-out list rows and a one-shot database read.
 */
package com.brilano.msrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brilano.msrtc.activity.HomeActivity;
import com.brilano.msrtc.activity.MainActivity;
import com.brilano.msrtc.activity.ProfileActivity;
import com.brilano.msrtc.activity.SelectDepoActivity;
import com.brilano.msrtc.activity.SelectDistrictActivity;
import com.brilano.msrtc.fragment.AllUsersFragment;
import com.brilano.msrtc.fragment.DistrictUsersFragment;
import com.brilano.msrtc.fragment.LoginFragment;
import com.brilano.msrtc.fragment.RegisterFragment;
import com.brilano.msrtc.services.MyFirebaseMessagingService;
import com.brilano.msrtc.storage.MySharedPreferences;
import com.brilano.msrtc.utils.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the app does, through its real screens on the stand-ins in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Preferences of this test's application: tests seed saved steps and details through it and
     * read back what the screens saved.
     */
    private MySharedPreferences sp;

    @Before
    public void setUp() {
        // The singleton outlives a test's application; each test starts with its own preferences.
        MySharedPreferences.mInstance = null;
        sp = MySharedPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startShowsLoginAndRegisterOrOpensTheSavedStep() {
        // With nothing saved, the launcher stays and shows both forms as tabs.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(fragment(main, LoginFragment.class).isAdded());
        assertTrue(fragment(main, RegisterFragment.class).isAdded());

        // Step 3 sends a fresh launcher straight on to HomeActivity; isFinishing is true because
        // onCreate called finish.
        sp.setLogin("3");
        MainActivity routed = Robolectric.setupActivity(MainActivity.class);
        assertEquals(HomeActivity.class.getName(), started(routed));
        assertTrue(routed.isFinishing());
    }

    @Test
    public void registerNeedsTheTermsThenMakesTheAccountAndOpensTheDistricts() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The terms box starts unticked, so this send stops at the terms snackbar and starts
        // nothing, even though every field is valid.
        View form = register(main, "Asha", "asha@example.com", "secret1");
        assertEquals("Please Agree To Terms And Conditions.", snackbar(main));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Had the first try made the account, this one would fail with the email already used.
        form.findViewById(R.id.agree).performClick();
        form.findViewById(R.id.login).performClick();
        // Lets the account creation and database writes finish before the record is read.
        idle();
        // FirebaseAuth's current uid is the account this register just made.
        String uid = FirebaseAuth.getInstance().getUid();
        DataSnapshot user = read("users/" + uid);
        assertEquals("Asha", user.child("name").getValue(String.class));
        assertEquals("asha@example.com", user.child("email").getValue(String.class));
        // Step 1 is the step MainActivity routes to SelectDistrictActivity, the screen this
        // register opens.
        assertEquals("1", user.child("step").getValue(String.class));
        assertEquals(uid, sp.getInfo("userId"));
        assertEquals("1", sp.isLogin());
        assertEquals(SelectDistrictActivity.class.getName(), started(main));
    }

    @Test
    public void registerAndLoginRefuseWhatTheyCheck() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Each call fixes one more field, showing that the checks run name, then email, then
        // password length.
        register(main, "", "", "");
        assertEquals("Name is Required", snackbar(main));
        register(main, "Asha", "", "");
        assertEquals("Email is Required", snackbar(main));
        // The terms box is still unticked here, so the field checks come before the terms check. A
        // five-character password is refused, while secret1, with seven, passes.
        register(main, "Asha", "taken@example.com", "12345");
        assertEquals("Password too Short", snackbar(main));
        login(main, "", "secret1");
        assertEquals("Email is Required", snackbar(main));
        login(main, "taken@example.com", "12345");
        assertEquals("Password too Short", snackbar(main));

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app's connection check fail; the old value is kept so it
        // can be restored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        login(main, "taken@example.com", "secret1");
        assertEquals("No Internet Connection!", snackbar(main));
        // Ticks the terms box so the next register passes the terms check and reaches the
        // connection check.
        fragment(main, RegisterFragment.class).getView().findViewById(R.id.agree).performClick();
        register(main, "Asha", "taken@example.com", "secret1");
        assertEquals("No Internet Connection!", snackbar(main));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("taken@example.com", "other1");
        register(main, "Asha", "taken@example.com", "secret1");
        assertEquals("This email address is already used by another account.", snackbar(main));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void termsTextOpensADialogListingTheTerms() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The terms text in the register form opens a dialog whose list starts with the terms
        // string resource.
        fragment(main, RegisterFragment.class).getView().findViewById(R.id.terms).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.listView);
        assertEquals(main.getString(R.string.terms), list.getAdapter().getItem(0));
    }

    @Test
    public void loginReadsTheUserAndOpensTheScreenOfItsStep() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // register sends once with the terms unticked and returns the form; the tick and a second
        // send then make Bala's account at step 1.
        register(main, "Bala", "bala@example.com", "secret2").findViewById(R.id.agree).performClick();
        fragment(main, RegisterFragment.class).getView().findViewById(R.id.login).performClick();
        idle();
        assertEquals(SelectDistrictActivity.class.getName(), started(main));
        String uid = FirebaseAuth.getInstance().getUid();
        // Changes the stored record after registering, so the checks below prove that login reads
        // step and name from the database, not from the form.
        FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("step").setValue("2");
        FirebaseDatabase.getInstance().getReference().child("users").child(uid).child("name").setValue("Bala Patil");
        // Cleared so the last check shows that the successful login writes userId again.
        sp.setInfo("userId", null);

        // A user with no record has no step: the login opens nothing, and doesn't crash.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("nostep@example.com", "secret3");
        login(main, "nostep@example.com", "secret3");
        assertNull(shadowOf(main).getNextStartedActivity());

        // A wrong password fails in FirebaseAuth, the login shows its message, and nothing is
        // started.
        login(main, "bala@example.com", "wrong12");
        assertEquals("The password is wrong.", snackbar(main));
        assertNull(shadowOf(main).getNextStartedActivity());

        // Signing in reads users/<uid>: the name Bala Patil and the userId are saved, and step 2
        // opens SelectDepoActivity.
        login(main, "bala@example.com", "secret2");
        assertEquals("Bala Patil", sp.getInfo("name"));
        assertEquals(uid, sp.getInfo("userId"));
        assertEquals("2", sp.isLogin());
        assertEquals(SelectDepoActivity.class.getName(), started(main));
    }

    @Test
    public void selectDistrictSavesItAndOpensTheDepots() {
        // The screen writes under users/<saved userId>, so u1 is seeded first.
        sp.setInfo("userId", "u1");
        ActivityController<SelectDistrictActivity> screen = Robolectric.buildActivity(SelectDistrictActivity.class).setup();
        SelectDistrictActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.recycle);
        assertEquals(Arrays.asList("Mumbai", "Nagpur", "Pune"), names(list));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Offline, the click shows the snackbar and writes nothing: users/u1 stays without a
        // value.
        list.getChildAt(0).performClick();
        assertEquals("No Internet Connection!", snackbar(activity));
        assertNull(read("users/u1").getValue(Object.class));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // Online, one click on Mumbai writes districts and step 2 to users/u1, saves both locally,
        // subscribes to a topic named by the district itself and opens depot selection.
        list.getChildAt(0).performClick();
        idle();
        assertEquals("Mumbai", read("users/u1/districts").getValue(String.class));
        assertEquals("2", read("users/u1/step").getValue(String.class));
        assertEquals("Mumbai", sp.getInfo("districts"));
        assertEquals("2", sp.isLogin());
        assertTrue(FirebaseMessaging.getInstance().topics.contains("Mumbai"));
        assertEquals(SelectDepoActivity.class.getName(), started(activity));
        // districts/d9 adds a district while the screen is stopped.
        onlyARestartShows(screen, "districts/d9", list);
    }

    @Test
    public void selectDepotSavesItAndOpensHome() {
        sp.setInfo("userId", "u2");
        // Depots are read under depo/<saved district>, so Pune decides which list appears.
        sp.setInfo("districts", "Pune");
        ActivityController<SelectDepoActivity> screen = Robolectric.buildActivity(SelectDepoActivity.class).setup();
        SelectDepoActivity activity = screen.get();
        RecyclerView list = activity.findViewById(R.id.recycle);
        assertEquals(Arrays.asList("Shivajinagar", "Swargate"), names(list));

        list.getChildAt(1).performClick();
        idle();
        assertEquals("Swargate", read("users/u2/depo").getValue(String.class));
        assertEquals("3", read("users/u2/step").getValue(String.class));
        assertEquals("3", sp.isLogin());
        // Depot topics carry a depo- prefix, unlike district topics, which are the bare name.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("depo-Swargate"));
        assertEquals(HomeActivity.class.getName(), started(activity));
        onlyARestartShows(screen, "depo/Pune/d9", list);
    }

    @Test
    public void homeListsAllUsersAndThoseOfMyDistrict() {
        // Keys a, b and c hold Chetan, Asha and Bala; two of them are in Pune, the saved district.
        Map<String, Object> users = new HashMap<>();
        users.put("a", user("Chetan", "Pune"));
        users.put("b", user("Asha", "Mumbai"));
        users.put("c", user("Bala", "Pune"));
        FirebaseDatabase.getInstance().getReference().child("users").setValue(users);
        sp.setInfo("districts", "Pune");

        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = screen.get();
        idle();
        RecyclerView all = fragment(home, AllUsersFragment.class).getView().findViewById(R.id.recyclerView);
        RecyclerView district = fragment(home, DistrictUsersFragment.class).getView().findViewById(R.id.recyclerView);
        // All users come sorted by name, not by key, while the district list keeps key order, a
        // then c, and drops Mumbai.
        assertEquals(Arrays.asList("Asha", "Bala", "Chetan"), names(all));
        assertEquals(Arrays.asList("Chetan", "Bala"), names(district));
        // users/d adds Aundh of Pune, so after the restart both lists show one more row.
        onlyARestartShows(screen, "users/d", all, district);
    }

    @Test
    public void profileItemOpensTheSavedDetails() {
        // Seeds the five keys the profile reads, one per text view.
        sp.setInfo("name", "Asha");
        sp.setInfo("email", "asha@example.com");
        sp.setInfo("password", "secret1");
        sp.setInfo("depo", "Swargate");
        sp.setInfo("districts", "Pune");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // Clicking the menu item goes through onOptionsItemSelected, which starts ProfileActivity.
        shadowOf(home).clickMenuItem(R.id.profile);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());

        // Builds the profile from the intent the click started, as Android would.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
        List<String> shown = new ArrayList<>();
        for (int id : new int[]{R.id.name, R.id.email, R.id.password, R.id.depo, R.id.division}) {
            shown.add(((TextView) profile.findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("Asha", "asha@example.com", "secret1", "Swargate", "Pune"), shown);
    }

    @Test
    public void pushFromAnotherMemberNotifiesAndOneFromMyselfDoesNot() {
        // The service compares the message's sender with this saved userId.
        sp.setInfo("userId", "me");
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // The last argument is the sender: "other" differs from "me", so one notification appears,
        // titled and worded by the second and third arguments.
        service.onMessageReceived(new RemoteMessage(Utils.initJson("Pune", "Bus late", "Swargate 9:10", "Pune", "other")));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Bus late", shadowOf(notification).getContentTitle());
        assertEquals("Swargate 9:10", shadowOf(notification).getContentText());
        // Tapping the notification opens HomeActivity with the group Pune as an extra.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Pune", tap.getStringExtra("group"));

        // Sent by me, the same message posts nothing, so the count stays at 1.
        service.onMessageReceived(new RemoteMessage(Utils.initJson("Pune", "Bus late", "Swargate 9:10", "Pune", "me")));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }

    /** Stops the screen and adds a row at path: its stopped lists no longer listen, and a restart shows the row. */
    private static void onlyARestartShows(ActivityController<?> screen, String path, RecyclerView... lists) {
        // Pausing and then stopping makes the screen's lists stop listening before the row is
        // written.
        screen.pause().stop();
        List<Integer> counts = new ArrayList<>();
        // Keeps the old adapters: the stopped one must not grow while the list's adapter after the
        // restart must, so the restart has to give each list a new adapter.
        List<RecyclerView.Adapter> stopped = new ArrayList<>();
        for (RecyclerView list : lists) {
            stopped.add(list.getAdapter());
            counts.add(list.getAdapter().getItemCount());
        }
        // The row is a user map; under districts or depo it still has a name, the only field those
        // rows show.
        FirebaseDatabase.getInstance().getReference().child(path).setValue(user("Aundh", "Pune"));
        screen.restart().resume();
        for (int i = 0; i < lists.length; i++) {
            assertEquals(counts.get(i).intValue(), stopped.get(i).getItemCount());
            assertEquals(counts.get(i) + 1, lists[i].getAdapter().getItemCount());
        }
    }

    /**
     * A users child with the two fields the lists read: name, and districts for the district
     * filter.
     */
    private static Map<String, String> user(String name, String district) {
        Map<String, String> user = new HashMap<>();
        user.put("name", name);
        user.put("districts", district);
        return user;
    }

    /** Fills the register form of the launcher and sends it, the terms box as it is. */
    private static View register(MainActivity main, String name, String email, String password) {
        View form = fragment(main, RegisterFragment.class).getView();
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.email)).setText(email);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        // Both forms send with a button whose id is login.
        form.findViewById(R.id.login).performClick();
        // Runs the send's queued work, so any snackbar or started screen is in place on return.
        idle();
        return form;
    }

    private static void login(MainActivity main, String email, String password) {
        View form = fragment(main, LoginFragment.class).getView();
        ((EditText) form.findViewById(R.id.email)).setText(email);
        ((EditText) form.findViewById(R.id.password)).setText(password);
        form.findViewById(R.id.login).performClick();
        idle();
    }

    /**
     * Both tab pages are attached at once, since a pager keeps one page on either side of the
     * current one, so the second tab's fragment can be found too. When no fragment of the type is
     * added, the test fails with AssertionError.
     */
    private static <T extends Fragment> T fragment(AppCompatActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void idle() {
        // Runs all work queued on the main looper, so posted callbacks have happened before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(Activity activity) {
        // Takes the next started activity off Robolectric's queue, so two calls read two different
        // starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The text of the newest snackbar on the activity's screen. */
    private static String snackbar(Activity activity) {
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the snackbar was the last view added to the content frame.
        View newest = content.getChildAt(content.getChildCount() - 1);
        return ((TextView) newest.findViewById(R.id.snackbar_text)).getText().toString();
    }

    private static List<String> names(RecyclerView list) {
        idle();
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so a list longer than the screen would give fewer names
        // than items.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static DataSnapshot read(String path) {
        // A one-element array lets the listener hand back the snapshot, since a captured local
        // must be effectively final.
        final DataSnapshot[] result = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                result[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Returns null unless the listener ran before addListenerForSingleValueEvent returned.
        return result[0];
    }
}
