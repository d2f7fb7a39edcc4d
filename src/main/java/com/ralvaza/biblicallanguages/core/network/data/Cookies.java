/*
 * Acts as OkHttp's cookie jar by keeping each received cookie as Gson JSON in a private
 * SharedPreferences file named after the package. Responses write cookies in. Each request reads
 * every stored entry back, deletes expired ones from storage and returns those matching the
 * request URL.
 */
package com.ralvaza.biblicallanguages.core.network.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvaza.biblicallanguages.Application;
import com.google.gson.Gson;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class Cookies implements CookieJar {

	private CookieManager manager;

	private Cookies() {
		this.manager = new CookieManager();
	}

	public static Cookies build () {
		return new Cookies();
	}

	@Override
	public List<Cookie> loadForRequest(HttpUrl url) {
		SharedPreferences pref = getPreferences();
		Map<String, String> cookies = (Map<String, String>) pref.getAll();
		List<Cookie> cookieList = new ArrayList<>();
		SharedPreferences.Editor editor = pref.edit();
		long now = System.currentTimeMillis();
		for (Map.Entry<String, String> entry : cookies.entrySet()) {
			Cookie cookie = new Gson().fromJson(entry.getValue(), Cookie.class);
			// Expired entries are never returned, and their removals are applied together after
			// the loop.
			if (cookie != null && cookie.expiresAt() < now) {
				editor.remove(entry.getKey());
				continue;
			}
			if (cookie != null && cookie.matches(url)) {
				cookieList.add(cookie);
			}
		}
		editor.apply();
		return cookieList;
	}

	@Override
	public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
		if (cookies == null || cookies.isEmpty()) {
			return;
		}
		SharedPreferences.Editor editor = getPreferences().edit();
		for (Cookie cookie : cookies) {
			// Entries are keyed by cookie name alone, so a cookie with the same name from any host
			// replaces the stored one.
			editor.putString(cookie.name(), new Gson().toJson(cookie));
		}
		// commit writes synchronously, so the cookies are stored before this method returns, while
		// loading uses the asynchronous apply.
		editor.commit();
	}

	private SharedPreferences getPreferences () {
		Context context = Application.getInstance().getApplicationContext();
		return context.getSharedPreferences(context.getPackageName() + ".cookies", Context.MODE_PRIVATE);
	}
}
