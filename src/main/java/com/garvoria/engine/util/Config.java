/*
 * Made once on the first getInstance, which must run after libGDX has set Gdx.files; the settings
 * load as UTF-8, and an unreadable file throws GdxRuntimeException. Preferences live in the libGDX
 * store named flat53.
 */
package com.garvoria.engine.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.util.Properties;

/**
 * The game's settings, from assets/config.properties, and the player's preferences.
 */
public class Config {
    private static Config instance;

    private final Properties properties = new Properties();
    private Preferences prefs;

    public static Config getInstance() {
        if (instance == null)
            instance = new Config();
        return instance;
    }

    private Config() {
        try {
            properties.load(Gdx.files.internal("config.properties").reader("UTF-8"));
        } catch (IOException e) {
            throw new GdxRuntimeException(e);
        }
    }

    /**
     * defaultValue comes back for any missing key.
     */
    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public String getPref(String key, String defaultValue) {
        return Gdx.app.getPreferences("flat53").getString(key, defaultValue);
    }

    public void setPref(String key, String value) {
        // prefs holds the store written last, so savePrefs needs a setPref before it; flush writes
        // the values out.
        prefs = Gdx.app.getPreferences("flat53").putString(key, value);
    }

    public void savePrefs() {
        prefs.flush();
    }
}
