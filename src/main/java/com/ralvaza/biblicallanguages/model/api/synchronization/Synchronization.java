/*
 * Runs one synchronization pass off the main thread and reports it to a listener. start with a
 * listener cancels any earlier pass and launches an AsyncTask on the thread pool; its background
 * step picks the flows for the local user and hands them to start(List), which feeds each push
 * flow's own delta items to its process method and, for other flows, asks the server which items
 * changed and processes each returned id. The listener gets onStart before and onDone with the
 * result after.
 */
package com.ralvaza.biblicallanguages.model.api.synchronization;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvaza.biblicallanguages.core.utils.BooleanSet;
import com.ralvaza.biblicallanguages.model.api.Repository;
import com.ralvaza.biblicallanguages.model.api.connector.Connector;
import com.ralvaza.biblicallanguages.model.api.connector.entities.Response;
import com.ralvaza.biblicallanguages.model.courses.synchronization.FetchLessonsLearning;
import com.ralvaza.biblicallanguages.model.courses.synchronization.PushLessonsLearning;
import com.ralvaza.biblicallanguages.model.exercises.synchronization.FetchExercisesLearning;
import com.ralvaza.biblicallanguages.model.exercises.synchronization.PushExercisesLearning;
import com.ralvaza.biblicallanguages.model.users.User;
import com.ralvaza.biblicallanguages.model.users.Users;
import com.ralvaza.biblicallanguages.model.users.synchronization.FetchUsers;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

public class Synchronization {

    private Context context;

    private SynchronizationTask task;

    public Synchronization(Context context) {
        this.context = context;
    }

    public static Synchronization build(Context context) {
        return new Synchronization(context);
    }

    /**
     * Only one pass per Synchronization runs at a time: stop cancels the previous task before a
     * new one starts.
     */
    public Synchronization start(final Repository.RepositoryListener listener) {
        this.stop();

        this.task = new SynchronizationTask(listener);
        this.task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return this;
    }

    /**
     * Returns false without running anything when there is no local user or that user is not
     * logged in. Premium users run fetch and push for lessons, then for exercises, each fetch
     * before its push, then a users fetch; others only fetch users.
     */
    public boolean start() {
        List<SynchronizationFlow> flows = null;

        Users collector = new Users(this.context);
        User localUser = Users.getLocalUser();
        if (localUser != null) {
            if (localUser.isPremium()) {
                flows = Arrays.<SynchronizationFlow>asList(
                    new FetchLessonsLearning(this.context),
                    new PushLessonsLearning(this.context),
                    new FetchExercisesLearning(this.context),
                    new PushExercisesLearning(this.context),
                    new FetchUsers(this.context)
                );
            } else {
                flows = Arrays.<SynchronizationFlow>asList(
                    new FetchUsers(this.context)
                );
            }

            return collector.isLogged() ? this.start(flows) : false;
        }

        return false;
    }

    public boolean start(List<SynchronizationFlow> flows) {
        if (flows != null && !flows.isEmpty()) {
            for (SynchronizationFlow flow : flows) {
                // The flow's class decides the direction: only FlowPushBase subclasses are pushed.
                // The per-flow results are dropped, so true only means the list was non-empty.
                if (flow instanceof FlowPushBase<?>) {
                    this.push(flow);
                } else {
                    this.fetch(flow);
                }
            }

            return true;
        }

        return false;
    }

    public void stop() {
        if (this.task != null) {
            this.task.cancel(true);
            this.task = null;
        }
    }

    private boolean fetch(SynchronizationFlow flow) {
        Connector connector = Connector.build(this.context);

        // One request named synchronization-fetch carries all of the flow's deltas merged by
        // Deltas.toParams.
        Response response = connector.get("synchronization-fetch", Deltas.toParams(flow.getDeltas()));
        if (response != null) {
            FetchEntity entity = response.<FetchEntity>getContent(new TypeToken<FetchEntity>(){});
            // Nothing is processed and false is returned when there is no response, no entity, or
            // no items listed.
            if (entity != null && entity.isChanged()) {
                BooleanSet flag = BooleanSet.build(entity.getItems().size());

                for (Long id : entity.getItems()) {
                    if (flow.process(id)) {
                        flag.setTrue();
                    }
                }

                return flag.isTrue();
            }
        }

        return false;
    }

    /**
     * Makes no request here: each delta's item id goes straight to the flow's process method.
     */
    private boolean push(SynchronizationFlow flow) {
        List<Delta> deltas = flow.getDeltas();
        if (deltas != null && !deltas.isEmpty()) {
            BooleanSet flag = BooleanSet.build(deltas.size());

            for (Delta delta : deltas) {
                if (flow.process(delta.getItem())) {
                    flag.setTrue();
                }
            }

            return flag.isTrue();
        }

        return false;
    }

    private class SynchronizationTask extends AsyncTask<Void, Void, Boolean> {

        private Repository.RepositoryListener listener;

        public SynchronizationTask(final Repository.RepositoryListener listener) {
            this.listener = listener;
        }

        /**
         * Runs on the main thread before doInBackground, so onStart precedes the work; a null
         * listener would throw here.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            this.listener.onStart();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return Synchronization.this.start();
        }

        /**
         * Runs on the main thread with start()'s result; once stop has cancelled the task,
         * AsyncTask calls onCancelled instead, so onDone is not called.
         */
        @Override
        protected void onPostExecute(Boolean success) {
            this.listener.onDone(success);
        }
    }
}
