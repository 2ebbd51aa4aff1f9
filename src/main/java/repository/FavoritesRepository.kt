package repository

import android.app.Application

/**
 * The singleton that BaseFavoritesConnectedActivity receives; favourites themselves are kept in
 * the favorites table of the app's database.
 */
class FavoritesRepository(val application: Application)
