/*
 * Login form dialog for the app's own accounts. It inflates a layout with login and password
 * fields and action buttons into an inner AlertDialog and passes the entered values to an
 * OnSignInListener. The outer Dialog is only a shell: show, hide and close act on the inner
 * AlertDialog, which is built once in the constructor. Submitting, from the button or the
 * keyboard, saves the login in preferences for next time, calls the listener and dismisses the
 * form.
 */
package com.ralvaza.biblicallanguages.model.users.integrations.ralvaza;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralvaza.biblicallanguages.R;
import com.ralvaza.biblicallanguages.config.Settings;
import com.ralvaza.biblicallanguages.core.utils.Keyboard;
import com.google.android.material.textfield.TextInputEditText;

public class RalvazaServiceSignInDialog extends Dialog {

    /**
     * The overridden show never calls the base class, so this is the window the user actually
     * sees.
     */
    private AlertDialog dialog;
    protected OnSignInListener listener;

    private TextInputEditText vLogin, vPass;

    /**
     * Receives the raw login and password text; hashing and the request are left to the receiver,
     * as RalvazaService.signIn does.
     */
    public interface OnSignInListener {
        public void onSubmit(String login, String pass);
    }

    public RalvazaServiceSignInDialog(Context context, OnSignInListener listener) {
        super(context);
        this.listener = listener;
        iniLayout();
    }

    private void iniLayout() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(
                R.layout.activity_login_ralvaza,
                null
        );

        AlertDialog.Builder builder = (new AlertDialog.Builder(getContext()))
                .setTitle(R.string.loginFormTitle)

                .setOnKeyListener(new Dialog.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                        // Back closes the form and the key is reported as handled; all other keys
                        // return false and get the default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.dismiss();
                        }

                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });

        // Runs only on API levels below 11.
        if (Build.VERSION.SDK_INT < 11) {
            builder = builder.setInverseBackgroundForced(true);
        }

        dialog = builder.setView(view).create();

        vLogin = view.findViewById(R.id.login);

        vLogin.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Either a hardware Enter key event or the IME Done action submits, from the login
                // field as well as from the password field.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {

                    submit(v);
                    dialog.dismiss();
                    return true;

                }

                return false;
            }
        });

        vPass = view.findViewById(R.id.pass);
        // Masks the typed password characters.
        vPass.setTransformationMethod(new PasswordTransformationMethod());

        vPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {

                    submit(v);
                    dialog.dismiss();
                    return true;

                }

                return false;
            }
        });

        Button vSubmit = view.findViewById(R.id.submit);
        vSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submit(v);
                dialog.dismiss();
            }
        });

        Button vCancel = view.findViewById(R.id.cancel);
        vCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The recovery and sign-up buttons open external pages through ACTION_VIEW and leave the
        // form open.
        Button vForgotten = view.findViewById(R.id.forgotten);
        vForgotten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(
                                "https://app-portal.example/user?action=pass-recovery"
                        )
                );

                getContext().startActivity(intent);

            }
        });

        Button vRegister = view.findViewById(R.id.register);
        vRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                                "https://app-portal.example/signup"
                        )
                );

                getContext().startActivity(i);

            }
        });

        // Prefills the login saved by the last submit, or an empty string when none has been
        // saved.
        vLogin.setText(Settings.getPreferences().getString("login_login", ""));

    }

    /**
     * show and hide are redirected to the inner dialog; close dismisses it, as submit and cancel
     * do.
     */
    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void hide() {
        dialog.hide();
    }

    public void close() {
        dialog.dismiss();
    }

    /**
     * Hides the keyboard, then saves the login with commit, a synchronous write that finishes
     * before the listener runs, so the next dialog is prefilled even if sign-in fails. The
     * password is not stored here.
     */
    private void submit(View v) {
        Keyboard.hide(v);
        Settings.getPreferences().edit().putString("login_login", vLogin.getText().toString()).commit();
        listener.onSubmit(vLogin.getText().toString(), vPass.getText().toString());
    }


}
