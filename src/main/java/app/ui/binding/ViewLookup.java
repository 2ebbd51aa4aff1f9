/*
 * Resolves one child view of a stored root view as a Kotlin no-argument function, with the child's
 * id chosen by a numeric case index. Each call runs a fresh findViewById on the root, so the
 * result follows the current hierarchy and nothing is cached. A lookup that throws yields null
 * instead of propagating, and findViewById itself gives null when no view carries the id. Indices
 * 0 to 15 select fixed ids, and every other value falls through to one default id.
 */
package app.ui.binding;

import android.view.View;

import com.lvxingetch.wallhome.R;

import kotlin.jvm.functions.Function0;

public final class ViewLookup implements Function0<Object> {
    /**
     * Fixed at construction, so a given instance always resolves the same id on every call.
     */
    public final int caseIndex;
    /**
     * Searched on every call and never null-checked; if it is null, the call throws, and the catch
     * turns that into a null result.
     */
    public final View view;

    public ViewLookup(View view, int caseIndex) {
        this.caseIndex = caseIndex;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        View view;
        // Cases 1 and 12 both look up wallpaper_image, so those two indices return the same child;
        // for example, caseIndex 12 gives the same view as caseIndex 1.
        switch (this.caseIndex) {
            case 0:
                try {
                    view = this.view.findViewById(R.id.recycler_view);
                } catch (Exception unused) {
                    // Any exception is swallowed here so that it cannot reach the caller; every
                    // other case repeats this catch-to-null pattern.
                    view = null;
                }
                return view;
            case 1:
                try {
                    view = this.view.findViewById(R.id.wallpaper_image);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            case 2:
                try {
                    view = this.view.findViewById(R.id.collection_title);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            case 3:
                try {
                    view = this.view.findViewById(R.id.collection_count);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            case 4:
                try {
                    view = this.view.findViewById(R.id.collection_details_background);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            case 5:
                try {
                    view = this.view.findViewById(R.id.section_title);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            case 6:
                try {
                    view = this.view.findViewById(R.id.section_subtitle);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            case 7:
                try {
                    view = this.view.findViewById(R.id.divider_layout);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            case 8:
                try {
                    view = this.view.findViewById(R.id.detail_title);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            case 9:
                try {
                    view = this.view.findViewById(R.id.detail_description);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            case 10:
                try {
                    view = this.view.findViewById(R.id.palette_color_btn);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            case 11:
                try {
                    view = this.view.findViewById(R.id.card);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            case 12:
                try {
                    view = this.view.findViewById(R.id.wallpaper_image);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            case 13:
                try {
                    view = this.view.findViewById(R.id.wallpaper_name);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            case 14:
                try {
                    view = this.view.findViewById(R.id.wallpaper_author);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            case 15:
                try {
                    view = this.view.findViewById(R.id.fav_button);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
            // Any index outside 0 to 15, such as 16 or -1, ends up here, so an unexpected index
            // resolves wallpaper_details_background instead of failing.
            default:
                try {
                    view = this.view.findViewById(R.id.wallpaper_details_background);
                } catch (Exception unused) {
                    view = null;
                }
                return view;
        }
    }
}
