/*
 * Shares text, optionally with an image, through the system chooser while a centered spinner sits
 * over the activity content and touches are swallowed. With no image URL the chooser starts at
 * once. Otherwise Glide loads the bitmap, a coroutine on the IO dispatcher writes it as a PNG into
 * a cache subfolder, and the main thread wraps that file in a FileProvider URI and starts the
 * chooser. Each path ends by hiding and removing the spinner and clearing touch listeners across
 * the content tree, so the disable and enable calls must stay paired.
 */
package com.fentazo.auctions.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.VisibleForTesting
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GenericShareUtils {
    companion object {
        /**
         * Subfolder of the app cache dir that holds the shared image; each share writes the same
         * file name, so it overwrites the previous image.
         */
        private const val SHARE_IMAGE_DIR = "SharedImageDir"
        private const val SHARE_IMAGE_NAME = "SharedLotImage"

        @JvmStatic
        fun launchGenericShareIntent(activity: Activity, type: String, bodyText: String?, coverImageURL: String?, subject: String?) {
            // A null body becomes an empty string, so both builders always receive non-null text.
            val safeBodyText = bodyText ?: ""
            val progressBar = ProgressBar(activity).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
            }
            // The spinner is added to the activity's content root so it covers the current screen;
            // the FrameLayout params centre it there.
            val container = activity.findViewById<ViewGroup>(android.R.id.content)
            container.addView(progressBar)
            progressBar.visibility = View.VISIBLE
            // This runs after the spinner is added, so the spinner's own subtree is covered as
            // well.
            disableTouchInteraction(container)

            // TextUtils.isEmpty is true for both null and "", so either value takes the text-only
            // branch.
            if (TextUtils.isEmpty(coverImageURL)) {
                val sendIntent = ShareCompat.IntentBuilder(activity)
                    .setText(safeBodyText)
                    .setType(type)
                    .setSubject(subject)
                    .createChooserIntent()
                // The chooser is started synchronously, so cleanup below runs right after the
                // launch call returns.
                activity.startActivity(sendIntent)
                progressBar.visibility = View.GONE
                enableTouchInteraction(container)
                container.removeView(progressBar)
            } else {
                // The application context is passed to Glide, so the load is not tied to this
                // activity's lifecycle; that is why the result handler checks isDestroyed.
                Glide.with(activity.applicationContext).asBitmap().load(coverImageURL).into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(
                        placeholder: Drawable?
                    ) {
                        //Required but nothing to do
                    }

                    // A failed load shares nothing and only undoes the spinner and touch blocking.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        progressBar.visibility = View.GONE
                        enableTouchInteraction(container)
                        container.removeView(progressBar)
                    }

                    override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                        // The PNG write happens off the main thread; the UI work and cleanup
                        // switch back to Main.
                        CoroutineScope(Dispatchers.IO).launch {
                            val imagePath = saveShareBitmapToFile(activity, bitmap)
                            withContext(Dispatchers.Main) {
                                if (imagePath != null) {
                                    // A destroyed activity cannot start the chooser, but the
                                    // cleanup below still runs in that case.
                                    if (!activity.isDestroyed) {
                                        val uri = FileProvider.getUriForFile(
                                            activity,
                                            "com.fentazo.auctions.n5museatlas.provider",
                                            imagePath
                                        )
                                        val sendIntent = ShareCompat.IntentBuilder(activity)
                                            .setType("image/*")
                                            .setStream(uri)
                                            .setText(safeBodyText)
                                            .setSubject(subject)
                                            .createChooserIntent()
                                        // The chooser starts only if the URI has a non-empty
                                        // string form.
                                        if (!TextUtils.isEmpty(uri.toString())) {
                                            activity.startActivity(sendIntent)
                                        }
                                    }
                                }
                                // Runs whether or not the chooser was launched, including when
                                // saving returned null.
                                progressBar.visibility = View.GONE
                                enableTouchInteraction(container)
                                container.removeView(progressBar)
                            }
                        }
                    }
                })
            }
        }

        private fun disableTouchInteraction(view: View) {
            // The listener returns true, so every touch event is consumed; each event also calls
            // performClick on the touched view.
            view.setOnTouchListener { v, _ ->
                v.performClick()
                true // Prevent further dispatching of the touch event
            }

            // The recursion reaches only the children present now, so views added later keep
            // normal touch handling.
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    disableTouchInteraction(child)
                }
            }
        }

        /**
         * Passing null removes any touch listener on every view in the tree, including listeners
         * that were set elsewhere.
         */
        fun enableTouchInteraction(view: View) {
            view.setOnTouchListener(null)

            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    enableTouchInteraction(child)
                }
            }
        }

        @VisibleForTesting
        internal fun saveShareBitmapToFile(
            context: Context, bitmap: Bitmap
        ): File? {
            return try {
                // Resolves to cacheDir/SharedImageDir.
                val cachePath = File(context.cacheDir, "/$SHARE_IMAGE_DIR/")
                if (!cachePath.exists()) {
                    // mkdir creates only this last folder level.
                    cachePath.mkdir()
                }
                val file = File(cachePath, "$SHARE_IMAGE_NAME.png")
                val fileOutputStream = FileOutputStream(file)
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.close()
                return file
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }
    }
}
