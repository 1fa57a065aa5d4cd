/*
 * Fills one shared Skin, then makes each screen once by reflection: a config key named like a
 * Screens constant, e.g. MENU_SCREEN, may name the class, otherwise the constant's default class
 * is used. The screens are kept and reused, so each show rebuilds its Stage on the same object.
 */
package com.garvoria.engine.ui;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.*;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.*;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.garvoria.engine.model.World;
import com.garvoria.engine.util.Config;

import java.util.EnumMap;

/**
 * Holds the skin and the screens, each of the class that the config names, and shows one at a time.
 */
public class UI {
    public enum Screens {
        MENU_SCREEN(MenuScreen.class), LOAD_GAME_SCREEN(LoadSaveScreen.class);

        private final Class<?> defaultClass;

        Screens(Class<?> defaultClass) {
            this.defaultClass = defaultClass;
        }
    }

    private final Game game;
    private final World world;
    private final Skin skin = new Skin();
    private final EnumMap<Screens, MenuScreen> screens = new EnumMap<>(Screens.class);

    public UI(Game game, World world) {
        this.game = game;
        this.world = world;

        // The drawables are the images in assets/ui.
        for (FileHandle file : Gdx.files.internal("ui").list())
            skin.add(file.nameWithoutExtension(), new Texture(file));
        BitmapFont font = new BitmapFont();
        // Label and TextButton take the style named default when given only the skin.
        skin.add("default", new Label.LabelStyle(font, Color.WHITE));
        // So assets/ui must hold button_up and button_down, or Skin.getDrawable throws.
        skin.add("default", new TextButton.TextButtonStyle(skin.getDrawable("button_up"), skin.getDrawable("button_down"), null, font));

        for (Screens s : Screens.values()) {
            String name = Config.getInstance().getProperty(s.name(), s.defaultClass.getName());
            try {
                // The class needs a no-argument constructor, and a class that is not a MenuScreen
                // fails at the cast.
                screens.put(s, (MenuScreen) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new GdxRuntimeException(name, e);
            }
            // setUI comes after construction, so a screen's constructor cannot use getUI yet.
            screens.get(s).setUI(this);
        }
    }

    public World getWorld() {
        return world;
    }

    public Skin getSkin() {
        return skin;
    }

    // The game hides the current screen and shows this one, even when they are the same.
    public void setCurrentScreen(Screens s) {
        game.setScreen(screens.get(s));
    }
}
