/*
 * Registers an activity-result launcher during onCreate, so that subclasses can start activities
 * and have ActivityResultHandler receive the results.
 */
package com.prisanex.ui.activities.base;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import handlers.ActivityResultHandler;

public abstract class BaseWallpaperApplierActivity extends BaseWallpaperFetcherActivity {

    public ActivityResultLauncher resultLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to happen before the activity is started, so it is done here, right
        // after super.onCreate.
        resultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultHandler(this, 0));
    }
}
