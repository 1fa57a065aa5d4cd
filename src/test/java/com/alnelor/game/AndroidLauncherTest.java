/*
 * Launches the real game through Device at 800 by 480 and checks it by what a player sees: find
 * and tap go by label text or drawable name, so the expected strings are those of the English and
 * Spanish UI texts and the config. Local saves and preferences outlive a new start() within a
 * test, which several tests rely on.
 */
package com.alnelor.game;

import static android.content.pm.PackageManager.*;
import static com.alnelor.game.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.garvoria.engine.BladeEngine;
import com.garvoria.engine.model.World;
import com.garvoria.engine.util.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's jobs on the Device's 800 by 480 screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * Each start() makes a new engine, so this reaches the World of the latest one.
     */
    private static World world() {
        return ((BladeEngine) Gdx.app.getApplicationListener()).getUI().getWorld();
    }

    /**
     * Idling the main looper runs what the result posted before finishing is checked.
     */
    private static boolean finishesOn(AndroidLauncher activity, int requestCode, int result) {
        activity.onRequestPermissionsResult(requestCode, new String[] {"READ_EXTERNAL_STORAGE"}, new int[] {result});
        shadowOf(Looper.getMainLooper()).idle();
        return activity.isFinishing();
    }

    @Test
    public void launchShowsTheMenuAsFlat53ArrangesIt() {
        start();
        assertNull(find("Quit"));
        assertNull(find("fullscreen"));
        assertNull(find("debug"));
        Actor lang = find("lang_en");
        // peek is the last cell, so the language button ends its table.
        assertSame(lang, ((Table) lang.getParent()).getCells().peek().getActor());
        Actor link = find("facebook").getParent();
        // 400 and 240 halve the 800 by 480 screen, so the links sit in the bottom-left quarter and
        // the version in the bottom-right.
        assertTrue(link.getX() < 400 && link.getY() < 240);
        assertTrue(find("1.0").getX() > 400 && find("1.0").getY() < 240);
    }

    @Test
    public void languageButtonGoesEnEsEnAndANewStartKeepsIt() {
        start();
        tap("lang_en");
        assertNotNull(find("Cargar/Guardar"));
        assertEquals("es", world().getInkManager().getI18NBundle().getLocale().getLanguage());
        start();
        tap("lang_es");
        assertNotNull(find("Load/Save"));
        // English gets language "", the base bundle's.
        assertEquals("", world().getInkManager().getI18NBundle().getLocale().getLanguage());
    }

    @Test
    public void linkButtonsOpenTheirUrls() {
        AndroidLauncher activity = start();
        for (String link : new String[] {"facebook", "instagram", "twitter"}) {
            tap(link);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Config.getInstance().getProperty(link + "_url", null), intent.getDataString());
        }
    }

    @Test
    public void aSavedGameIsListedAfterANewStartAndLoadsBackItsPlayTime() {
        start();
        tap("Load/Save");
        // An empty slot has no Load.
        assertNull(find("Load"));
        // 65 s formats as 1:05; tap("Save") and tap("Load") hit the first matching button, which
        // is slot 0's.
        world().update(65);
        tap("Save");
        start();
        tap("Load/Save");
        assertNotNull(find("1:05"));
        // Played on, loaded, then saved again.
        world().update(100);
        tap("Load");
        tap("Load/Save");
        tap("Save");
        assertNotNull(find("1:05"));
    }

    @Test
    public void permissionResultsAndAWaitingEngine() {
        AndroidLauncher activity = start();
        assertFalse(finishesOn(activity, 1, PERMISSION_DENIED));
        assertTrue(finishesOn(activity, 2, PERMISSION_DENIED));
        // Granted, but no .obb is there.
        assertTrue(finishesOn(start(), 2, PERMISSION_GRANTED));

        AndroidLauncher.AndroidEngine engine = (AndroidLauncher.AndroidEngine) Gdx.app.getApplicationListener();
        // Clearing the input processor lets the next lines tell whether create set a Stage's.
        Gdx.input.setInputProcessor(null);
        engine.setWaitingForPermissions(true);
        engine.create();
        assertNull(Gdx.input.getInputProcessor());
        // resume finishes the create that waited, showing the menu.
        engine.resume();
        assertNotNull(find("Load/Save"));
    }
}
