// Library kind of app.ui.callbacks.ClickHandler (Material date picker), moved out of the built
// class unchanged; kinds 0 and 1 stay in src/main/java/app/ui/callbacks/ClickHandler.kt.

import com.google.android.material.datepicker.MaterialDatePicker
            else -> MaterialDatePicker.c(host as MaterialDatePicker<*>, v)
