package handlers;

/**
 * The activity component's entry point for injecting BaseFavoritesConnectedActivity.
 */
public interface FavoritesComponent {
}
