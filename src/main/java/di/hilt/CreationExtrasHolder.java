/*
 * Mutable box for a CreationExtras, filled by the view model factory after construction.
 */
package di.hilt;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class CreationExtrasHolder {
    public CreationExtras extras;
}
