/*
 * Starts the game on Android: it configures the libGDX backend with immersive mode and no
 * accelerometer or compass, keeps the screen on, and initializes it with one AndroidEngine. If an
 * expansion version is set but its main file can't be opened, the engine is marked as waiting and
 * storage read permission is requested before initialize. The permission callback then registers
 * the file or exits, and the engine's next resume runs the create it skipped.
 */
package com.alnelor.game;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.APKExpansionSupport;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.garvoria.engine.BladeEngine;

import java.io.IOException;

/**
 * Launch the Android version of the game.
 */
public class AndroidLauncher extends AndroidApplication {
    private static final String TAG = "AndroidLauncher";
    private final AndroidEngine bladeEngine = new AndroidEngine();
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useImmersiveMode = true;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Without its expansion file, the game waits for the permission to read it.
        if (BuildConfig.EXPANSION_FILE_VERSION > 0 && !expansionFilesExists(BuildConfig.EXPANSION_FILE_VERSION, 0)) {
            bladeEngine.setWaitingForPermissions(true);
            // Request code 2 must match the case handled in onRequestPermissionsResult.
            requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        }

        // Runs in both branches; while waiting, the engine's create returns early and the real
        // setup happens later in resume.
        initialize(bladeEngine, config);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Matches the request code from onCreate; other codes are ignored.
            case 2: {
                Log.d(TAG, "External storage2");

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);

                    // Check if the file exists now...
                    if(!((AndroidFiles)Gdx.files).setAPKExpansion(BuildConfig.EXPANSION_FILE_VERSION, 0)) {
                        Log.e(TAG, "Permission accepted but .obb was not found.");
                        exit();
                    }
                } else {
                    Log.e(TAG, "Permission denied by user.");
                    exit();
                }
            }
        }
    }

    /**
     * True only when the expansion zip for these versions opens; an IOException is logged and
     * counts as missing.
     */
    private boolean expansionFilesExists(int mainVersion, int patchVersion) {
        try {
            return APKExpansionSupport.getAPKExpansionZipFile(getContext(), mainVersion, patchVersion) != null;
        }
        catch(IOException e) {
            Log.v(TAG, "APK expansion main version " + mainVersion + " or patch version " + patchVersion + " couldn't be opened!");
            return false;
        }
    }
    
    class AndroidEngine extends BladeEngine {
        
        private boolean waitingForPermissions = false;
        
        @Override
        public void create () {
            // Skipped while permission is pending, so the engine isn't set up before the expansion
            // file is registered.
            if(waitingForPermissions)
                return;
            
            super.create();
        }
        
        @Override
        public void resume() {
            if(waitingForPermissions) {
                // Clearing the flag first lets the following create reach super.create, and it
                // runs before super.resume so creation comes first.
                bladeEngine.setWaitingForPermissions(false);
                bladeEngine.create();
            }

            super.resume();
        }
        
        public void setWaitingForPermissions(boolean wait) {
            waitingForPermissions = wait;
        }
    }
}
