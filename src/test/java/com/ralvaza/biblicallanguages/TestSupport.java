package com.ralvaza.biblicallanguages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.core.utils.HashCrypt;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.api.storage.Database;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.stubs.api.ApiServer;
import com.ralvaza.biblicallanguages.stubs.api.StandInData;
import com.ralvaza.biblicallanguages.views.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the API stand-in, started once (Connector reads api.link once, and
 * NoConnectionView status.link, the address that its Try again probes), the process-wide state
 * that Robolectric keeps between tests, and waiting for asynchronous work.
 */
public final class TestSupport {

    private static ApiServer server;
    private static StandInData data;

    private TestSupport() {
    }

    /**
     * Starts the API stand-in on a free port with stubs/api/data.json and points the app at it;
     * when it runs already, resets, so that each test class starts from data.json.
     */
    public static synchronized void startApi() throws Exception {
        if (server == null) {
            server = ApiServer.start(0, ApiServer.DATA_FILE);
            data = StandInData.save(server);
            System.setProperty("api.link", server.getBaseUrl());
            System.setProperty("status.link", server.getBaseUrl());
        }
        reset();
    }

    /** Signs in to the stand-in with an account of data.json, as RalvazaService does; returns the local user. */
    public static User logIn(String login, String password) throws Exception {
        Users users = Users.build(RuntimeEnvironment.getApplication());
        users.setAsynchronous(false);
        users.logIn(new String[]{"login[action]", "login", "login[service]", "ralvaza",
                "form[login]", login, "form[pass]", HashCrypt.build().encrypt(password)}, new Repository.RepositoryListener<Response>() {
            public void onStart() {}
            public void onDone(Response response) {}
        });
        return users.getLocalItem();
    }

    /** The running API stand-in, for tests that read or put back its data. */
    public static ApiServer server() {
        return server;
    }

    /** Gives the user of data.json premium until the next reset; sign in after it. */
    public static void grantPremium(long user) {
        StandInData.addPaidOrder(server, user);
    }

    /** Forgets the Database instance and the cached local user, which outlive a test, and puts the stand-in's data back. */
    public static void reset() throws Exception {
        if (data != null) {
            data.restore();
        }
        Field instance = Database.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        Database database = (Database) instance.get(null);
        if (database != null) {
            database.close();
        }
        instance.set(null, null);
        Field local = Users.class.getDeclaredField("local");
        local.setAccessible(true);
        local.set(null, null);
    }

    /** Runs the main looper, its clock going on with the real one, until the condition holds, for at most 20 seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        if (!waitAtMost(20000, condition)) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the main looper as waitFor does, for at most the milliseconds given; whether the condition holds. */
    public static boolean waitAtMost(long millis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return true;
    }

    /** The texts that the views under root show, in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Starts the main screen of the signed-in user (past the first start) and opens the destination from its drawer. */
    public static MainActivity openFromDrawer(int destination) {
        Applications.setFirstStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.drawer_navigation)).getMenu().performIdentifierAction(destination, 0);
        return main;
    }

    /** Taps the clickable view (list row, tile, answer) that holds the shown text under root; that view. */
    public static View tap(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return view;
    }

    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The intent of the activity that the screen starts next, once it does, checked to be of the class. */
    public static Intent next(Activity activity, Class<?> expected) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The activity of the class that the screen starts next, built and started. */
    public static <T extends Activity> T open(Activity activity, Class<T> screen) throws InterruptedException {
        return Robolectric.buildActivity(screen, next(activity, screen)).setup().get();
    }

    /** Takes the network away, as the app sees it. */
    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** The dialog of PremiumRequiredDialog, once it shows (the home may show a sale dialog of its own). */
    public static AlertDialog premiumDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(dialog.getContext().getString(R.string.userPremiumWidgetShow))) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }
}
