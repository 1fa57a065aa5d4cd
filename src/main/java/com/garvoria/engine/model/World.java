/*
 * Keeps the play time, which grows by each update's delta, and saves it as text in local file
 * slot<n>.sav, overwriting that slot; getSavedTime parses it back, and loadGameState puts it in
 * place of the current time.
 */
package com.garvoria.engine.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.Locale;

/**
 * The game's state, its play time, which is saved to and loaded from local slots.
 */
public class World {
    private final I18N i18n = new I18N();
    private final InkManager inkManager = new InkManager();
    private float time;

    public I18N getI18N() {
        return i18n;
    }

    public InkManager getInkManager() {
        return inkManager;
    }

    public void update(float delta) {
        time += delta;
    }

    // Null when the slot holds no game.
    public Float getSavedTime(int slot) {
        // Any int names its own file, e.g. slot 2 is slot2.sav; a file that does not parse as a
        // float throws NumberFormatException.
        FileHandle file = Gdx.files.local("slot" + slot + ".sav");
        return file.exists() ? Float.valueOf(file.readString()) : null;
    }

    public void saveGameState(int slot) {
        Gdx.files.local("slot" + slot + ".sav").writeString(Float.toString(time), false);
    }

    public void loadGameState(int slot) {
        // Expects a slot that holds a game; LoadSaveScreen only offers Load when getSavedTime is
        // not null.
        time = getSavedTime(slot);
    }

    /**
     * The current locale and the UI's texts in it, from assets/i18n/ui*.properties.
     */
    public static class I18N {
        private Locale locale = Locale.getDefault();
        private I18NBundle bundle;

        public Locale getCurrentLocale() {
            return locale;
        }

        /**
         * The bundle is only made here, so getString needs setLocale to have run first.
         */
        public void setLocale(Locale locale) {
            this.locale = locale;
            bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/ui"), locale);
        }

        public String getString(String key) {
            return bundle.get(key);
        }
    }

    /**
     * The story's texts in the world's current locale, from assets/i18n/ink*.properties.
     */
    public class InkManager {
        private I18NBundle i18nBundle;

        public I18NBundle getI18NBundle() {
            return i18nBundle;
        }

        /**
         * Reads the World's locale at call time, so after setLocale the story texts stay in the
         * old locale until this runs again.
         */
        public void loadI18NBundle() {
            i18nBundle = I18NBundle.createBundle(Gdx.files.internal("i18n/ink"), i18n.getCurrentLocale());
        }
    }
}
