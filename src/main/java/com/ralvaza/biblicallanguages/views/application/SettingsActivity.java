/*
 * Shows a user's profile and learning settings as a form and saves edits back through the Users
 * model. onCreate makes the model with caching on and calls getUserSettings. That loads a
 * UserSettings asynchronously; its onDone stores it in the settings field and calls ini to fill
 * the form and attach listeners. The save button calls setUserSettings, which copies the form into
 * that same settings object and sends it. If the user picked an image, it also uploads the avatar
 * file. Image picking runs selector, then the permission request when needed, then the chooser,
 * then onActivityResult, which sets the cacheAvatarFile field that setUserSettings reads.
 */
package com.ralvaza.biblicallanguages.views.application;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.config.Settings;
import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.ralvaza.biblicallanguages.core.files.File;
import com.ralvaza.biblicallanguages.core.files.ImageFilePath;
import com.ralvaza.biblicallanguages.core.languages.Countries;
import com.ralvaza.biblicallanguages.core.languages.Country;
import com.ralvaza.biblicallanguages.core.languages.Language;
import com.ralvaza.biblicallanguages.core.languages.Languages;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.core.permissions.PermissionsProvider;
import com.ralvaza.biblicallanguages.core.permissions.ReadExternalStoragePermission;
import com.ralvaza.biblicallanguages.core.utils.BooleanSet;
import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;
import com.ralvaza.biblicallanguages.core.views.components.Boxes;
import com.ralvaza.biblicallanguages.core.views.widgets.ImageViewCircled;
import com.ralvaza.biblicallanguages.core.views.widgets.SelectBoxView;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryLimit;
import com.ralvaza.biblicallanguages.model.api.model.RepositoryOrder;
import com.ralvaza.biblicallanguages.model.users.UserSettings;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.views.base.DetailActivityBase;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Settings
 */
public class SettingsActivity extends DetailActivityBase {
    /**
     * Created in onCreate and used for load, save and avatar upload; onDestroy cancels it and
     * onRefresh marks its cache invalidated before reloading.
     */
    private Users model;
    /**
     * Set only by onActivityResult, when the picked image's URI resolves to a path; while
     * non-null, each save also uploads it, which makes two requests instead of one.
     */
    private File cacheAvatarFile;
    /**
     * Null until the first load finishes, so setUserSettings returns early and saving does nothing
     * before then; on save the form writes into this same object.
     */
    private UserSettings settings;
    /**
     * Request codes let onActivityResult and onRequestPermissionsResult recognise the image
     * chooser and the storage permission request.
     */
    private final int ACTIVITY_RESULT_LOAD_IMAGE = 7766;
    private final int PERMISSION_REQUEST_READ_STORAGE = 154;

    /**
     * Caching is switched on before the first load, so getUserSettings may be answered from the
     * model's cache.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_settings);
        model = new Users(this);
        model.setCaching(true);
        getUserSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        model.cancel();
    }

    /**
     * Marks the model's cache invalidated before reloading; the reload's onDone hides the refresh
     * view.
     */
    @Override
    public void onRefresh() {
        model.setCachingInvalidate(true);
        getUserSettings();
    }

    @Override
    public void onDisconnected() {

    }

    /**
     * Fills the form from the loaded settings and attaches listeners; it runs after every load,
     * refreshes included, so listeners are set again each time. The avatar shows the user's
     * thumbnail when there is one, else a bundled default, and tapping either the image or its
     * edit icon opens the picker.
     */
    private void ini() {
        final ImageViewCircled avatar = findViewById(R.id.avatar);
        if (getUser_2().isAvatar()) {
            Repository.getImage(SettingsActivity.this, getUser_2().getAvatarThumbDetail(), avatar);
        } else {
            avatar.setImageResource(R.drawable.ic_users_profile_default);
        }
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selector();
            }
        });
        findViewById(R.id.avatarEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selector();
            }
        });
        final EditText name = findViewById(R.id.applicationSettingsName);
        name.setText(getUser_2().getName());
        // Only contemporary languages are offered, keyed by code with the title as label, and the
        // saved language is selected by its code; a null list leaves the box unfilled.
        final List<Language> languages = Languages.build(this).getItemsContemporary();
        if (languages != null) {
            final Associative<String> values = new Associative<>();
            for (Language l : languages) {
                values.add(l.getCode(), l.getTitle());
            }
            final SelectBoxView language = findViewById(R.id.applicationSettingsLanguage);
            language.setValues(values);
            if (settings != null && settings.getLanguage() != null) {
                language.setSelection(settings.getLanguage().getCode());
            }
        }
        final List<Country> countries = Countries.build(this).getItems();
        if (countries != null) {
            final Associative<String> values = new Associative<>();
            for (Country c : countries) {
                values.add(c.getCode(), c.getTitle());
            }
            final SelectBoxView country = findViewById(R.id.applicationSettingsCountry);
            country.setValues(values);
            if (settings != null && settings.getCountry() != null) {
                country.setSelection(settings.getCountry().getCode());
            }
        }
        // Goals and switches are seeded from getSettings() by key, with defaults of pronunciation
        // on, definitions off and review notifications on, not from the loaded UserSettings;
        // saving copies them into UserSettings.
        final TextInputEditText learningDailyGoalsPoints = findViewById(R.id.applicationSettingsLearningDailyGoalsPoints);
        learningDailyGoalsPoints.setText(String.valueOf(getSettings().getInt("learning_daily_goals_points_goal", Settings.LEARNING_DAILY_GOALS_POINTS_GOAL_DEFAULT)));
        final TextInputEditText learningDailyGoalsCount = findViewById(R.id.applicationSettingsLearningDailyGoalsCount);
        learningDailyGoalsCount.setText(String.valueOf(getSettings().getInt("learning_daily_goals_count_goal", Settings.LEARNING_DAILY_GOALS_COUNT_GOAL_DEFAULT)));
        ((Switch) findViewById(R.id.applicationSettingsLearningPronunciationSwitch)).setChecked(getSettings().getBoolean("learning_pronunciation", true));
        ((Switch) findViewById(R.id.applicationSettingsLearningDefinitionsSwitch)).setChecked(getSettings().getBoolean("learning_definitions", false));
        ((Switch) findViewById(R.id.applicationSettingsNotificationsReviews)).setChecked(getSettings().getBoolean("notifications_reviews", true));
        // The dark-mode option is hidden in every case.
        findViewById(R.id.applicationSettingsDarkModeContainer).setVisibility(View.GONE);
        findViewById(R.id.applicationSettingsApplicationCacheClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is deleted until the user confirms in the yes/no dialog.
                Boxes.yesno(SettingsActivity.this, getString(R.string.applicationSettingsApplicationCacheClear), getString(R.string.applicationSettingsApplicationCacheClearQuestionMessage), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The wipe goes through SettingsRepository's run(): onTask does the file
                        // work and onDone reports the result.
                        new SettingsRepository(SettingsActivity.this).run(new Repository.RepositoryTaskListener<Boolean>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public Boolean onTask() {
                                com.ralvaza.biblicallanguages.core.files.File dir = com.ralvaza.biblicallanguages.core.files.File.build(getCacheDir().getAbsolutePath());
                                if (dir.exists()) {
                                    delete(dir);
                                }
                                java.io.File[] files = dir.listFiles();
                                return files != null && files.length == 0;
                            }

                            // Depth-first: each subdirectory is emptied before its own delete,
                            // since deleting a directory fails while it still has children.
                            void delete(java.io.File file) {
                                for (java.io.File child : file.listFiles()) {
                                    if (child.isDirectory()) {
                                        delete(child);
                                    }
                                    child.delete();
                                }
                            }

                            @Override
                            public void onDone(Boolean results) {
                                // The result from onTask picks the message: true shows the
                                // succeeded text, false the failed one.
                                Snackbar.make(getContentView(), results ? R.string.applicationSettingsApplicationCacheClearResultSucceeded : R.string.applicationSettingsApplicationCacheClearResultFailed, Snackbar.LENGTH_LONG).show();
                            }
                        });
                    }
                });
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserSettings();
            }
        });
    }

    /**
     * Shows the loading view when the request starts; on completion stores the result, builds the
     * form with ini, then hides both the refresh and the loading views.
     */
    private void getUserSettings() {
        model.getSettings(getUser_2(), new Repository.RepositoryListener<UserSettings>() {
            @Override
            public void onStart() {
                getLoadingView().show();
            }

            @Override
            public void onDone(UserSettings results) {
                settings = results;
                ini();
                getRefreshView().hide();
                getLoadingView().hide();
            }
        });
    }

    /**
     * Copies the form into settings, then sends it. An empty name or goal field keeps the previous
     * value, language and country change only when a key is selected, and the three switches are
     * always written.
     */
    private void setUserSettings() {
        if (settings == null) {
            return;
        }
        final EditText name = findViewById(R.id.applicationSettingsName);
        if (name.getText() != null && name.getText().length() > 0) {
            settings.setName(name.getText().toString());
        }
        final SelectBoxView language = findViewById(R.id.applicationSettingsLanguage);
        if (language.getSelectedItemKey() != null) {
            settings.setLanguage(Languages.build(this).getItemByCode(language.getSelectedItemKey()));
        }
        final SelectBoxView country = findViewById(R.id.applicationSettingsCountry);
        if (country.getSelectedItemKey() != null) {
            settings.setCountry(Countries.build(this).getItemByCode(country.getSelectedItemKey()));
        }
        TextInputEditText learningDailyGoalsPoints = findViewById(R.id.applicationSettingsLearningDailyGoalsPoints);
        if (learningDailyGoalsPoints.getText() != null && learningDailyGoalsPoints.getText().length() > 0) {
            settings.setGoalsPoints(Integer.valueOf(learningDailyGoalsPoints.getText().toString()));
        }
        TextInputEditText learningDailyGoalsCount = findViewById(R.id.applicationSettingsLearningDailyGoalsCount);
        if (learningDailyGoalsCount.getText() != null && learningDailyGoalsCount.getText().length() > 0) {
            settings.setGoalsCount(Integer.valueOf(learningDailyGoalsCount.getText().toString()));
        }
        Switch learningPronunciation = findViewById(R.id.applicationSettingsLearningPronunciationSwitch);
        settings.setPronunciation(learningPronunciation.isChecked());
        Switch learningDefinitions = findViewById(R.id.applicationSettingsLearningDefinitionsSwitch);
        settings.setDefinitions(learningDefinitions.isChecked());
        Switch notificationsReviews = findViewById(R.id.applicationSettingsNotificationsReviews);
        settings.setReviews(notificationsReviews.isChecked());
        // Without a connection nothing is sent and a no-connection box is shown; the edits stay in
        // the settings object until the next save.
        if (Network.isConnection()) {
            // Sized to the number of requests, 2 with an avatar upload and 1 without; each onDone
            // marks it, and the loading view and result snackbar are handled in whichever callback
            // finds isDone.isTrue().
            final BooleanSet isDone = BooleanSet.build(cacheAvatarFile != null ? 2 : 1);
            // Marked only by a request that the server confirmed, so one failure reports failure.
            final BooleanSet isSaved = BooleanSet.build(cacheAvatarFile != null ? 2 : 1);
            getLoadingView().show();
            model.setSettings(getUser_2(), settings, new Repository.RepositoryListener<Boolean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onDone(Boolean results) {
                    isDone.setTrue();
                    if (Boolean.TRUE.equals(results)) isSaved.setTrue();
                    if (isDone.isTrue()) {
                        getLoadingView().hide();
                        Snackbar.make(getContentView(), isSaved.isTrue() ? R.string.applicationSettingsSaveDone : R.string.failed, Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            // The avatar upload starts right after the settings request, with the same completion
            // handling, so either callback may finish first.
            if (cacheAvatarFile != null) {
                model.setSettingsAvatar(getUser_2(), cacheAvatarFile, new Repository.RepositoryListener<Boolean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDone(Boolean results) {
                        isDone.setTrue();
                        if (Boolean.TRUE.equals(results)) isSaved.setTrue();
                        if (isDone.isTrue()) {
                            getLoadingView().hide();
                            Snackbar.make(getContentView(), isSaved.isTrue() ? R.string.applicationSettingsSaveDone : R.string.failed, Snackbar.LENGTH_LONG).show();
                        }
                    }
                });
            }
        } else {
            Network.boxNoConnection(this);
        }
    }

    /**
     * Builds a chooser over a content picker, with the gallery pick added as an initial intent,
     * both limited to images. Without storage read permission it requests it instead, and
     * onRequestPermissionsResult calls back here once it is granted.
     */
    private void selector() {
        final ReadExternalStoragePermission readExternalStorage = ReadExternalStoragePermission.build(this);
        if (readExternalStorage.isGranted()) {
            final Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.setType("image/*");
            final Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickIntent.setType("image/*");
            final Intent chooserIntent = Intent.createChooser(getContentIntent, getString(R.string.applicationSettingsAvatarSelectImage));
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
            startActivityForResult(chooserIntent, ACTIVITY_RESULT_LOAD_IMAGE);
        } else {
            PermissionsProvider.build(this).request(readExternalStorage.getIdentifier(), PERMISSION_REQUEST_READ_STORAGE);
        }
    }

    /**
     * Only the storage request code is handled; on refusal a dialog explains it and the picker
     * stays closed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], final int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_READ_STORAGE) {
            if (PermissionsProvider.build(this).isGranted(permissions)) {
                selector();
            } else {
                Boxes.ok(this, getString(R.string.applicationSettingsAvatarPermissionDenied), getString(R.string.applicationSettingsAvatarPermissionDeniedMessage));
            }
        }
    }

    /**
     * Decodes the chosen image, shows it in the avatar view and keeps its file for upload on the
     * next save. A cancelled pick, a null intent or an image that cannot be decoded leaves
     * everything unchanged, and IO errors are only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == ACTIVITY_RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && intent != null) {
            try {
                Bitmap bitmap;
                try (InputStream input = getContentResolver().openInputStream(intent.getData())) {
                    bitmap = BitmapFactory.decodeStream(input);
                }
                if (bitmap == null) {
                    return;
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                final ImageViewCircled avatar = findViewById(R.id.avatar);
                avatar.setImageBitmap(bitmap);
                final String path = ImageFilePath.getPath(this, intent.getData());
                // If the URI does not resolve to a path, the preview changes but cacheAvatarFile
                // keeps its earlier value, so save will not upload this image.
                if (path != null) {
                    cacheAvatarFile = new File(path);
                }
            } catch (IOException e) {
                Debug.getInstance().exception(e);
            }
        }
    }

    /**
     * Used only for run() in the cache-clear action; its item operations do nothing.
     */
    private class SettingsRepository extends Repository {
        public SettingsRepository(final Context context) {
            super(context, Object.class);
        }
        @Override
        public void getItem(Item item, RepositoryListener listener) {
        }
        @Override
        public void getItems(RepositoryFilter filter, RepositoryOrder order, RepositoryLimit limit, RepositoryListenerSet listeners) {
        }
        @Override
        public void store(Item item, RepositoryListener listener) {

        }
        @Override
        public void isStored(Item item, RepositoryListener listener) {

        }
        @Override
        public void delete(Item item, RepositoryListener listener) {

        }
    }
    private class BitmapCompressTask extends AsyncTask<Void, Void, Object> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Object doInBackground(Void... params) {
            return null;
        }
        @Override
        protected void onPostExecute(Object results) {
        }
    }
}
