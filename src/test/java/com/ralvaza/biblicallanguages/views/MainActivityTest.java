package com.ralvaza.biblicallanguages.views;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.core.components.Applications;
import com.ralvaza.biblicallanguages.core.utils.HashCrypt;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.users.Users;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void api() throws Exception {
        TestSupport.startApi();
    }

    /** Signs anna in as the app does and leaves the first start behind. */
    static void signedIn() throws Exception {
        TestSupport.reset();
        final Response[] done = new Response[1];
        new Users(RuntimeEnvironment.getApplication()).logIn(new String[]{
                "login[action]", "login",
                "login[service]", "ralvaza",
                "form[login]", "anna",
                "form[pass]", HashCrypt.build().encrypt("Logos2024"),
        }, new Repository.RepositoryListener<Response>() {
            public void onStart() {}

            public void onDone(Response response) {
                done[0] = response;
            }
        });
        TestSupport.waitFor(() -> done[0] != null);
        Applications.setFirstStart();
    }

    @Before
    public void setUp() throws Exception {
        signedIn();
    }

    @Test
    public void signedInStartShowsTheHome() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] expected = {"John 1: vocabulary", "Genesis 1: vocabulary", "Vocabulary sprint", "Premium for life: spring sale"};
        TestSupport.waitFor(() -> {
            List<String> texts = TestSupport.texts(main.getWindow().getDecorView());
            for (String text : expected) {
                if (!texts.contains(text)) return false;
            }
            return true;
        });
        assertTrue(TestSupport.texts(main.getWindow().getDecorView()).size() > 4);
    }
}
