package com.prisanex.ui.activities.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Root of the app's own activities; the theme comes from the manifest.
 */
abstract class BaseThemedActivity : AppCompatActivity()
