package app.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.prisanex.ui.activities.ViewerActivity
import java.io.File

/**
 * The "Open" action of the download snackbar (app.ui.ActionLambda kind 3): shows the downloaded
 * file, through its content uri, in an app that views images.
 */
class OpenFileListener(
    private val viewer: ViewerActivity,
    private val uri: Uri,
    private val file: File,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only apps that view images match. The read grant lets that app open the content uri.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // With no matching app, the exception is swallowed and nothing else happens.
        try {
            viewer.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app views images; the snackbar just closes.
        }
    }
}
