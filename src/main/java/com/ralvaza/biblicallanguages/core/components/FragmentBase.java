package com.ralvaza.biblicallanguages.core.components;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ralvaza.biblicallanguages.model.api.model.Item;
import com.ralvaza.biblicallanguages.model.users.User;

/**
 * Base of every fragment: onCreateView inflates the layout given to setLayout, and findViewById
 * searches that layout. Items and users travel as in ActivityBase.
 */
public class FragmentBase extends Fragment {

    private int layout;
    /**
     * The inflated layout; subclasses read it (HomeFragment also sets it).
     */
    protected View view;
    private int identifier;

    public void setLayout(int layout) {
        this.layout = layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(layout, container, false);
        return view;
    }

    /**
     * Null before the layout is inflated.
     */
    public <T extends View> T findViewById(int id) {
        return view != null ? view.<T>findViewById(id) : null;
    }

    /**
     * The 1-based position of the fragment as a tab.
     */
    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public void startActivity(Class<?> target) {
        startActivity(new Intent(getContext(), target));
    }

    public void startActivity(Class<?> target, Item item) {
        Intent intent = new Intent(getContext(), target);
        intent.putExtra("data", item.toString());
        startActivity(intent);
    }

    public void startActivity(Class<?> target, Item item, User user) {
        Intent intent = new Intent(getContext(), target);
        if (item != null) {
            intent.putExtra("data", item.toString());
        }
        if (user != null) {
            intent.putExtra("user", user.toString());
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> target, String key, int value) {
        Intent intent = new Intent(getContext(), target);
        intent.putExtra(key, value);
        startActivity(intent);
    }
}
