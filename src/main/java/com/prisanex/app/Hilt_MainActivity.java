package com.prisanex.app;

import com.prisanex.ui.activities.WallpaperActivity;

/**
 * Hilt base of MainActivity. MainActivity has no injected members of its own: the component, the
 * injection and the view-model factory come from Hilt_BaseFavoritesConnectedActivity.
 */
public abstract class Hilt_MainActivity extends WallpaperActivity {
}
