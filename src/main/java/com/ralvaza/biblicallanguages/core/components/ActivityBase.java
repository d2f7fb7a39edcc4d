package com.ralvaza.biblicallanguages.core.components;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.users.User;

/**
 * Base of every activity. Items and users travel between activities as their toString() text
 * under the extras "data" and "user", which ContentActivityBase.getItemExtra reads back.
 */
public abstract class ActivityBase extends AppCompatActivity {

    public <T extends View> T getViewById(int id) {
        return findViewById(id);
    }

    public LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    public void startActivity(Class<?> target) {
        startActivity(new Intent(this, target));
    }

    public void startActivity(Class<?> target, Item item) {
        Intent intent = new Intent(this, target);
        intent.putExtra("data", item.toString());
        startActivity(intent);
    }

    /**
     * A null user is left out, like a null item.
     */
    public void startActivity(Class<?> target, Item item, User user) {
        Intent intent = new Intent(this, target);
        if (item != null) {
            intent.putExtra("data", item.toString());
        }
        if (user != null) {
            intent.putExtra("user", user.toString());
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> target, String data) {
        Intent intent = new Intent(this, target);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    /**
     * Passes the extras on; null (an intent without extras) passes nothing.
     */
    public void startActivity(Class<?> target, Bundle extras) {
        Intent intent = new Intent(this, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }
}
