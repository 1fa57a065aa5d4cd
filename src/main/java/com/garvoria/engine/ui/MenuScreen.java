/*
 * Every show builds a new Stage and its actors, render clears and draws it, and hide disposes it,
 * so a Stage lives only from show to hide and render and resize need show to have run first. UI
 * calls setUI right after making the screen and before any show, since button and show read it.
 */
package com.garvoria.engine.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.*;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.garvoria.engine.util.*;

/**
 * The main menu: a column of menu buttons, a stack of icon buttons at top right and the version,
 * on a Stage that takes the input until hide.
 */
public class MenuScreen extends ScreenAdapter {
    private UI ui;
    private Stage stage;
    private Table menuButtonTable;
    private Table iconStackTable;

    public UI getUI() {
        return ui;
    }

    void setUI(UI ui) {
        this.ui = ui;
    }

    /**
     * Both table getters return the tables of the latest show, and null before the first one.
     */
    public Table getMenuButtonTable() {
        return menuButtonTable;
    }

    public Table getIconStackTable() {
        return iconStackTable;
    }

    /**
     * Subclasses call this first in show: it replaces the Stage that render, resize and hide use,
     * and routes input to it.
     */
    protected Stage newStage() {
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);
        return stage;
    }

    /**
     * The text is the UI string under key, e.g. quit, and the action runs on each click of the
     * button.
     */
    protected TextButton button(String key, Runnable action) {
        TextButton button = new TextButton(ui.getWorld().getI18N().getString(key), ui.getSkin());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                action.run();
            }
        });
        return button;
    }

    @Override
    public void show() {
        newStage();

        menuButtonTable = new Table();
        menuButtonTable.setFillParent(true);
        // fillX stretches each button to the widest in the column, so all menu buttons share one
        // width.
        menuButtonTable.defaults().pad(DPIUtils.getSpacing()).fillX();
        menuButtonTable.add(button("loadsave", () -> ui.setCurrentScreen(UI.Screens.LOAD_GAME_SCREEN)));
        menuButtonTable.row();
        menuButtonTable.add(button("quit", () -> Gdx.app.exit()));

        iconStackTable = new Table();
        iconStackTable.setFillParent(true);
        // The icons sit in the top-right corner, one margin in from the edges.
        iconStackTable.top().right().pad(DPIUtils.getMarginSize()).defaults().pad(DPIUtils.getSpacing());
        // Flat53MenuScreen empties both icons' cells, so nothing taps them.
        iconStackTable.add(new Button(ui.getSkin().getDrawable("fullscreen"), null));
        iconStackTable.add(new Button(ui.getSkin().getDrawable("debug"), null));

        Label version = new Label(Config.getInstance().getProperty("version", ""), ui.getSkin());
        version.setPosition(DPIUtils.getMarginSize() / 2, DPIUtils.getMarginSize() / 2);

        stage.addActor(menuButtonTable);
        stage.addActor(iconStackTable);
        stage.addActor(version);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // With a ScreenViewport one unit is one pixel; true centers the camera so the origin stays
        // at the bottom left, where the version label is placed.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void hide() {
        stage.dispose();
    }
}
