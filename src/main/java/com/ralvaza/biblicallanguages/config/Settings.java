/*
 * Defines the key strings under which values are stored in one private preferences file, plus
 * fallback daily goals. getPreferences finds that file through the Application singleton, so it
 * only works after Application.onCreate has set the instance.
 */
package com.ralvaza.biblicallanguages.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvaza.biblicallanguages.Application;

/**
 * The application's preferences file and the keys and defaults the code reads from it.
 */
public class Settings {

    public static final String EXERCISE_DETAIL_PROGRESSION_PERIOD = "exercise_detail_progression_period";

    // Base keys; LearningConfigActivity appends "_" and the exercise id.
    public static final String LEARNING_CONFIG_PASSAGE = "learning_config_passage";
    public static final String LEARNING_CONFIG_MODE = "learning_config_mode";
    public static final String LEARNING_CONFIG_COUNT = "learning_config_count";
    public static final String LEARNING_CONFIG_ORDER = "learning_config_order";
    public static final String LEARNING_CONFIG_JUSTLEARNING = "learning_config_justlearning";
    public static final String LEARNING_CONFIG_IGNORED = "learning_config_ignored";
    public static final String LEARNING_CONFIG_FREQUENCY_MIN = "learning_config_frequency_min";
    public static final String LEARNING_CONFIG_FREQUENCY_MAX = "learning_config_frequency_max";
    public static final String LEARNING_CONFIG_PARTOFSPEECH_TITLE = "learning_config_partofspeech_title";
    public static final String LEARNING_CONFIG_PARTOFSPEECH_VALUE = "learning_config_partofspeech_value";
    /**
     * Filters are stored as a pair of keys, one for the title and one for the value.
     */
    public static final String LEARNING_CONFIG_CATEGORIES_TITLE = "learning_config_categories_title";
    public static final String LEARNING_CONFIG_CATEGORIES_VALUE = "learning_config_categories_value";

    /**
     * Fallback goals used when none has been stored: 100 for the points goal and 20 for the count
     * goal.
     */
    public static final int LEARNING_DAILY_GOALS_POINTS_GOAL_DEFAULT = 100;
    public static final int LEARNING_DAILY_GOALS_COUNT_GOAL_DEFAULT = 20;

    /**
     * The one preferences file of the application, "&lt;package&gt;.settings".
     */
    public static SharedPreferences getPreferences() {
        // The application context is used so that no activity is held. Android returns the same
        // SharedPreferences object for the same file name on every call.
        Context context = Application.getInstance().getApplicationContext();
        // MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(context.getPackageName() + ".settings", Context.MODE_PRIVATE);
    }
}
