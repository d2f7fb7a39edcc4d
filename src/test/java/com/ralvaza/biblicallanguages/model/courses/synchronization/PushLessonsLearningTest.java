package com.ralvaza.biblicallanguages.model.courses.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.ApiStandIn;
import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.api.storage.StorageReset;
import com.ralvaza.biblicallanguages.model.api.synchronization.Delta;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.courses.Lessons;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushLessonsLearningTest {

    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
        StorageReset.rebuild();
    }

    @Test
    public void queuedCompletionIsPushedAndThenRemoved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        User user = Item.build("{id: 7, name: 'Anna'}", User.class);
        Users.build(context).setLocalItem(user, 1700000000);
        Lessons lessons = new Lessons(context);
        lessons.setAsynchronous(false);
        Lesson lesson = Item.build("{id: 31, title: 'The article', completed: false}", Lesson.class);
        lessons.store(lesson, new Repository.RepositoryListener<Lesson>() {
            public void onStart() {}
            public void onDone(Lesson contents) {}
        });
        assertTrue(lessons.setCompletedToStorage(user, lesson));
        api.answer("lessons-completed", "true");
        PushLessonsLearning flow = new PushLessonsLearning(context);

        List<Delta> queued = flow.getDeltas();
        assertEquals(1, queued.size());
        assertEquals(Long.valueOf(31), queued.get(0).getItem());
        assertTrue(flow.process(31L));

        assertTrue(api.getCalls().contains("m=lessons-completed&id=31"));
        assertNull(flow.getDeltas());
    }
}
