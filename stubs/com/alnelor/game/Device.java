/*
 * Launches AndroidLauncher under Robolectric with a fake GL at 800 by 480, then finds and taps
 * Stage actors by label text or drawable name.
 */
package com.alnelor.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.*;
import com.badlogic.gdx.scenes.scene2d.ui.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device under Robolectric: its GPU, its EGL check and its user, who taps -Dtaps.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
    // New objects get an id, shader and program queries answer 1 (compiled, linked), the rest 0.
    private static final GL20 gl = (GL20) Proxy.newProxyInstance(Device.class.getClassLoader(), new Class<?>[] {GL20.class, GL10.class}, (proxy, method, args) -> {
        Class<?> type = method.getReturnType();
        if (method.getName().matches("glGen.*|glCreate.*"))
            return 1;
        if (method.getName().matches("glGet(Shader|Program)iv"))
            ((IntBuffer) args[2]).put(0, 1);
        return type == String.class ? "" : type == int.class ? 0 : type == boolean.class ? false : null;
    });

    @Implements(AndroidGraphics.class)
    public static class ShadowAndroidGraphics {
        /**
         * Always answers true, where AndroidGraphics asks EGL whether a GLES 2.0 configuration
         * exists.
         */
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    public static AndroidLauncher start() {
        AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        ((AndroidGraphics) Gdx.graphics).setGL20(gl);
        ((AndroidGraphics) Gdx.graphics).onSurfaceChanged((GL10) gl, 800, 480);
        ((AndroidGraphics) Gdx.graphics).onDrawFrame((GL10) gl);
        return activity;
    }

    // The visible leaves of the Stage; a text button's is its label.
    private static ArrayList<Actor> actors(Actor actor, ArrayList<Actor> actors) {
        if (actor.isVisible() && actor instanceof Group && ((Group) actor).hasChildren())
            ((Group) actor).getChildren().forEach(child -> actors(child, actors));
        else if (actor.isVisible())
            actors.add(actor);
        return actors;
    }

    private static String name(Actor actor) {
        if (actor instanceof Label)
            return ((Label) actor).getText().toString();
        return String.valueOf(actor instanceof Image ? ((Image) actor).getDrawable() : ((Button) actor).getStyle().up);
    }

    public static Actor find(String name) {
        for (Actor actor : actors(((Stage) Gdx.input.getInputProcessor()).getRoot(), new ArrayList<>()))
            if (name(actor).equals(name))
                return actor;
        return null;
    }

    public static void tap(String name) {
        Actor actor = find(name);
        Vector2 p = actor.localToScreenCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            ((AndroidGraphics) Gdx.graphics).getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p.x, p.y, 0));
        ((AndroidGraphics) Gdx.graphics).onDrawFrame((GL10) gl);
    }

    @Test
    public void run() {
        AndroidLauncher activity = start();
        for (String name : ("," + System.getProperty("taps", "")).split(",")) {
            if (!name.isEmpty()) {
                tap(name);
                shadowOf(Looper.getMainLooper()).idle();
                System.out.println(name + " tapped; started " + shadowOf(activity).getNextStartedActivity() + "; finishing " + activity.isFinishing());
            }
            for (Actor a : actors(((Stage) Gdx.input.getInputProcessor()).getRoot(), new ArrayList<>()))
                System.out.println("  " + (a.getParent() instanceof Button ? a.getParent() : a).getClass().getSimpleName() + " '" + name(a) + "' at " + a.localToStageCoordinates(new Vector2()));
        }
    }
}
