/*
 * Turns any Throwable into a user-facing title and message, computed once in the constructor and
 * read back through the two properties. Server exceptions supply their own localized text. TLS
 * handshake, other I/O and JSON parse failures get fixed resource strings. Anything else shows its
 * own message or a generic unknown error. The companion helpers build the wrapper and display the
 * result as a crouton alert or a modal dialog in one call.
 */
package com.fentazo.auctions.svc.err

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.provider.Settings
import android.text.TextUtils

import com.fentazo.auctions.n5museatlas.R
import com.fentazo.auctions.util.CroutonWrapper
import com.fentazo.auctions.util.Utils
import com.google.gson.JsonParseException

import java.io.IOException

import javax.net.ssl.SSLHandshakeException

/**
 * Resolves a user-facing error title and message for a throwable and shows it in the UI.
 */
class ClientErrorWrapper(
    context: Context,
    error: Throwable
) {

    companion object {

        @JvmStatic
        fun showErrorCrouton(activity: Activity, e: Throwable) {
            val errorWrapper = ClientErrorWrapper(activity, e)
            CroutonWrapper.showAlert(activity, errorWrapper.userErrorMessage)
        }

        /**
         * A null context returns null without showing anything. A null or empty title falls back
         * to the resolved title. The dialog is shown before it is returned and cannot be
         * cancelled. Its single OK button calls the listener, which may be null.
         */
        @JvmStatic
        @JvmOverloads
        fun showErrorDialog(context: Context?, e: Throwable, title: String? = "",
                            listener: DialogInterface.OnClickListener? = null): Dialog? {
            if (context == null) {
                return null
            }

            val errorWrapper = ClientErrorWrapper(context, e)
            val dialog = AlertDialog.Builder(context)
                .setTitle(Utils.getStringFromHtml(if(TextUtils.isEmpty(title)) errorWrapper.userErrorTitle else title))
                .setMessage(Utils.getStringFromHtml(errorWrapper.userErrorMessage))
                .setNeutralButton(
                    R.string.btnOK,
                    listener
                ).setCancelable(false)
                .create()

            dialog.show()
            return dialog
        }

    }


    var userErrorTitle: String?
        private set
    var userErrorMessage: String?
        private set

    /**
     * Branch order matters: ServerException and SSLHandshakeException are both IOException
     * subclasses, so testing IOException first would hide their more specific text.
     */
    init {
        val resources = context.resources
        // check localized error java object
        if (error is ServerException) {
            val errorException = error as ServerException
            userErrorTitle = errorException.getUserErrorTitle(resources)
            userErrorMessage = errorException.getUserErrorMessage(resources)
        } else if (error is SSLHandshakeException) {
            userErrorTitle = resources.getString(R.string.error_title_unknown)
            // AUTO_TIME defaults to 0 when it is unset, which counts as off. With automatic time
            // off, the message asks the user to enable network-provided time instead of showing
            // the generic server I/O text.
            val isTimeSyncOn = Settings.Global.getInt(
                context.contentResolver,
                Settings.Global.AUTO_TIME,
                0
            ) == 1
            userErrorMessage = if (isTimeSyncOn) {
                resources.getString(R.string.error_serverIOException)
            } else {
                resources.getString(R.string.enable_network_provided_time)
            }
        } else if (error is IOException) {
            userErrorTitle = resources.getString(R.string.error_title_serverIOException)
            userErrorMessage = resources.getString(R.string.error_serverIOException)
        } else if (error is JsonParseException) {
            userErrorTitle = resources.getString(R.string.error_title_unknown)
            userErrorMessage = resources.getString(R.string.error_unknown)
        } else if (!TextUtils.isEmpty(error.message)) {
            userErrorTitle = resources.getString(R.string.error_title_unknown)
            userErrorMessage = error.message
        } else {
            userErrorTitle = resources.getString(R.string.error_title_unknown)
            userErrorMessage = resources.getString(R.string.error_unknown)
        }
    }
}
