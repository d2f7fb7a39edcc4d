/*
 * Runs the lesson-completion push flow by hand. A completion saved only to local storage is queued
 * as a delta, processed by the delta's lesson id, and then read back from the server. The API
 * starts once for the whole class, and its data is put back after each test rather than before.
 */
package com.ralvaza.biblicallanguages.model.courses.synchronization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ralvaza.biblicallanguages.TestSupport;
import com.ralvaza.biblicallanguages.model.api.synchronization.Delta;
import com.ralvaza.biblicallanguages.model.courses.Lesson;
import com.ralvaza.biblicallanguages.model.courses.Lessons;
import com.ralvaza.biblicallanguages.model.users.User;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushLessonsLearningTest {

    @BeforeClass
    public static void startApi() throws Exception {
        TestSupport.startApi();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** Lesson 31 of data.json, stored offline and completed there by Anna, reaches the server. */
    @Test
    public void queuedCompletionIsPushedAndThenRemoved() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        User anna = TestSupport.logIn("anna", "Logos2024");
        Lessons lessons = new Lessons(context);
        Lesson lesson = lessons.download(Lesson.build(31L));
        // Completing to storage rather than to the server is what leaves a delta queued for the
        // flow.
        assertTrue(lessons.setCompletedToStorage(anna, lesson));
        PushLessonsLearning flow = new PushLessonsLearning(context);

        // One queued delta whose item is lesson 31 shows that the completion was recorded as a
        // single pending change.
        List<Delta> queued = flow.getDeltas();
        assertEquals(1, queued.size());
        assertEquals(Long.valueOf(31), queued.get(0).getItem());
        // process is given the item id taken from the delta and returns true once the push
        // succeeds.
        assertTrue(flow.process(31L));

        // Once the push succeeds the delta is gone, and an empty queue reads as null, not as an
        // empty list.
        assertNull(flow.getDeltas());
        // Reading from the server instead of storage shows that the completion left the device.
        assertTrue(lessons.getItemFromServer(lesson, anna, null).getCompleted());
    }
}
