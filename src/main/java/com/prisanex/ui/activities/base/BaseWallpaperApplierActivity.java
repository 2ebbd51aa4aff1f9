package com.prisanex.ui.activities.base;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import handlers.ActivityResultHandler;

public abstract class BaseWallpaperApplierActivity extends BaseWallpaperFetcherActivity {

    public static final int DEFAULT_MODE;
    public ActivityResultLauncher resultLauncher;

    static {
        // Always 0; assigned once, in the static block.
        DEFAULT_MODE = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, after the superclass setup, because launchers must be registered
        // before the activity is started.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this, 0));
    }
}
