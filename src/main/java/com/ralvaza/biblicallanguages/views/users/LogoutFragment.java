/*
 * Signs the user out of the Ralvaza account as soon as the fragment is created, then sends them
 * back to the login screen. With no network it shows the no-connection box and navigates to home,
 * and no sign-out is attempted.
 */
package com.ralvaza.biblicallanguages.views.users;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.core.integrations.ServiceBase;
import com.ralvaza.biblicallanguages.core.network.Network;
import com.ralvaza.biblicallanguages.model.users.integrations.ralvaza.RalvazaServiceBuilder;
import com.ralvaza.biblicallanguages.views.base.ContentFragmentBase;
import com.ralvaza.biblicallanguages.views.base.NavigationActivityBase;

public class LogoutFragment extends ContentFragmentBase {

    public LogoutFragment() {
        // The launcher layout is reused as the content here, since this fragment shows nothing of
        // its own while signing out.
        super(R.layout.activity_launcher);
    }

    //region -/- LIFE CYCLE -/-

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sign-out is attempted only when a connection is reported. The offline branch below never
        // touches the Ralvaza service.
        if (Network.isConnection()) {
            // This cast requires the host activity to be a NavigationActivityBase. The top and
            // bottom toolbars are hidden so the user cannot navigate away during sign-out.
            NavigationActivityBase activity = (NavigationActivityBase)getActivity();
            activity.getToolbarView().setVisibility(View.GONE);
            activity.getToolbarBottomView().setVisibility(View.GONE);

            // The builder takes two listeners, and the first one ignores all events. Only the
            // second listener's onFinished acts, and signOut is called on the built service right
            // away.
            RalvazaServiceBuilder.build(getContext(), new ServiceBase.OnServiceListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError(int error) {
                }

                @Override
                public void onFinished(boolean status) {
                }
            }, new ServiceBase.OnServiceListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(int error) {

                }

                @Override
                public void onFinished(boolean status) {
                    // The host activity is finished and LoginActivity is started whatever the
                    // status value is, so a failed sign-out also lands on the login screen.
                    getActivity().finish();
                    startActivity(LoginActivity.class);
                }
            }).signOut();
        } else {
            Network.boxNoConnection(getContext());
            // After the no-connection box, the app navigates to the home destination, so the user
            // does not stay on an empty logout page.
            navigate(R.id.home);
        }
    }

    /**
     * Both callbacks are empty because this fragment has no content to refresh or hide.
     */
    @Override public void onDisconnected() {}
    @Override public void onRefresh() {}

    //endregion

}
