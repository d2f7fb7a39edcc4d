/*
 * Robolectric tests of the settings screen after a fresh login. They edit the name, pick an avatar
 * through the chooser and save, then read the user back with a synchronous Users request to check
 * what the server stored. The save helper types the name, presses save and waits for the loading
 * view to hide, so checks run only after the request ends. The avatar tests grant the storage
 * permission first, while the last test refuses it to see the explanation dialog.
 */
package com.ralvaza.biblicallanguages.views.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.permissions.ReadExternalStoragePermission;
import com.ralvaza.biblicallanguages.core.views.widgets.SelectBoxView;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The user returned by the login in setUp; fromServer asks the server for this same user.
     */
    private User anna;

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        anna = TestSupport.logIn("anna", "Logos2024");
    }

    /** Anna as the stand-in has her now. */
    private User fromServer() {
        Users users = Users.build(RuntimeEnvironment.getApplication());
        // With asynchronous mode off, the code relies on onDone having run by the time getItem
        // returns, which is when the holder below is read.
        users.setAsynchronous(false);
        // The anonymous listener cannot assign a captured local, so an AtomicReference serves as
        // the writable holder.
        AtomicReference<User> user = new AtomicReference<>();
        users.getItem(anna, new Repository.RepositoryListener<User>() {
            public void onStart() {}
            public void onDone(User item) { user.set(item); }
        });
        return user.get();
    }

    private static void save(SettingsActivity settings, String name) throws Exception {
        ((EditText) settings.findViewById(R.id.applicationSettingsName)).setText(name);
        settings.findViewById(R.id.save).performClick();
        // The loading view hides once the save request has ended, whether it succeeded or failed,
        // so the caller's later checks see its outcome.
        TestSupport.waitFor(() -> !settings.getLoadingView().isVisible());
    }

    @Test
    public void savesSettingsAndAPickedAvatar() throws Exception {
        // Granting the read permission up front lets the avatar click go straight to the chooser.
        // A throwaway Activity is enough to build the permission object just to read its
        // identifier.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                ReadExternalStoragePermission.build(new Activity()).getIdentifier());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SelectBoxView country = settings.findViewById(R.id.applicationSettingsCountry);
        // The country turning to DE shows the stored settings have reached the form before the
        // name field is read.
        TestSupport.waitFor(() -> "DE".equals(country.getSelectedItemKey()));
        assertEquals("Anna Fischer", ((EditText) settings.findViewById(R.id.applicationSettingsName)).getText().toString());

        // The avatar opens the image chooser; the picked image is shown and saved with the form.
        settings.findViewById(R.id.avatar).performClick();
        ShadowActivity shadow = shadowOf(settings);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8 x 8 ARGB bitmap compressed to PNG gives real image bytes for the chosen file.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://gallery.example/images/7");
        // The content resolver serves those bytes for the made-up URI, and receiveResult hands
        // that URI back as if it had been picked in the chooser.
        shadowOf(settings.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(image));

        save(settings, "Anna Maria Fischer");
        // Each fromServer call makes a new synchronous read, so these assertions see the server's
        // copy after the save.
        assertEquals("Anna Maria Fischer", fromServer().getName());
        assertTrue(fromServer().isAvatar());
        // The locally kept user must carry the new name too, not only the server's copy.
        assertEquals("Anna Maria Fischer", Users.getLocalUser().getName());
    }

    /** A picked file that is no image leaves the avatar as it was; the form still saves. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy BitmapFactory decodes any bytes
    public void pickedFileThatIsNoImageIsIgnored() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                ReadExternalStoragePermission.build(new Activity()).getIdentifier());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestSupport.waitFor(() -> "DE".equals(((SelectBoxView) settings.findViewById(R.id.applicationSettingsCountry)).getSelectedItemKey()));
        settings.findViewById(R.id.avatar).performClick();
        ShadowActivity shadow = shadowOf(settings);
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        Uri text = Uri.parse("content://files.example/documents/3");
        // These bytes do not decode as a bitmap, so after the save the avatar flag must still be
        // false.
        shadowOf(settings.getContentResolver()).registerInputStreamSupplier(text, () -> new ByteArrayInputStream("not an image".getBytes()));
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(text));

        save(settings, "Anna Maria Fischer");
        assertEquals("Anna Maria Fischer", fromServer().getName());
        assertFalse(fromServer().isAvatar());
    }

    /** A save that the server refuses, here for a session that it no longer knows, is told as failed. */
    @Test
    public void saveThatTheServerRefusesIsToldAsFailed() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestSupport.waitFor(() -> "DE".equals(((SelectBoxView) settings.findViewById(R.id.applicationSettingsCountry)).getSelectedItemKey()));
        // Wiping the preferences file named after the package plus ".cookies", once the form has
        // loaded, sends the save without the session the login set up.
        settings.getSharedPreferences(settings.getPackageName() + ".cookies", Context.MODE_PRIVATE).edit().clear().commit();
        save(settings, "Anna Maria Fischer");
        TestSupport.waitFor(() -> TestSupport.texts(settings.getWindow().getDecorView()).contains(settings.getString(R.string.failed)));
    }

    @Test
    public void offlineSaveOnlyTellsThatThereIsNoConnection() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TestSupport.waitFor(() -> "DE".equals(((SelectBoxView) settings.findViewById(R.id.applicationSettingsCountry)).getSelectedItemKey()));
        // Going offline only after the form has loaded lets the first fetch succeed, so only the
        // save meets the missing connection.
        TestSupport.offline();
        ((EditText) settings.findViewById(R.id.applicationSettingsName)).setText("Anna Offline");
        settings.findViewById(R.id.save).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && TestSupport.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains(settings.getString(R.string.connectionNoConnection)));
        // The local user keeps its old name, so nothing changed locally while the save could not
        // be sent.
        assertEquals("Anna Fischer", Users.getLocalUser().getName());
    }

    @Test
    public void avatarAsksForTheStoragePermissionAndExplainsARefusal() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // No permission was granted in this test, so tapping the edit icon asks for the storage
        // permission instead of opening the chooser.
        settings.findViewById(R.id.avatarEdit).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(settings).getLastRequestedPermission();
        assertEquals(ReadExternalStoragePermission.build(settings).getIdentifier(), request.requestedPermissions[0]);

        // A result of -1 is PackageManager.PERMISSION_DENIED. The refusal is fed straight into the
        // activity's handler, since Robolectric does not answer permission requests itself.
        settings.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && TestSupport.texts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains("Permission denied"));
    }
}
