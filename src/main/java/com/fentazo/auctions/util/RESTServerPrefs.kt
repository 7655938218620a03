/*
 * Picks the backend base URL and builds the HTTP user-agent string, held in one lazily created
 * shared instance. The constructor chooses a URL from Config.ENV and the cluster number in
 * DefaultBuildRules; init(context) then builds the user agent and, in debug builds, may replace
 * the URL with the first line of a .pwDebug file in external storage. The serverURL getter lets a
 * non-null DefaultBuildRules.serverUrl win over both. Callers should run init before reading
 * userAgentString, which stays null until then. Test hooks swap the instance and the storage
 * directory.
 */
package com.fentazo.auctions.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import androidx.annotation.VisibleForTesting
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import java.util.regex.Matcher
import java.util.regex.Pattern

class RESTServerPrefs private constructor() {
    var userAgentString: String? = null
        private set

    private var mServerURL: String? = null

    /**
     * Private constructor that selects the server URL for the configured environment
     */
    init {
        // Runs on each construction, which instance performs only when no object is held yet; the
        // URL is fixed from the cluster number read at that moment, so a later change there is
        // only seen after clearInstance and a fresh instance.
        when (Config.ENV) {
            "DEV" -> {
                mServerURL = getDevURL()
                LogUtil.LOGD(TAG, "mServerURL=%s", mServerURL)
            }
            "UAT" -> {
                mServerURL = getUatURL()
                LogUtil.LOGD(TAG, "mServerURL=%s", mServerURL)
            }
            "PROD" -> {
                mServerURL = getProductionURL()
                LogUtil.LOGD(TAG, "mServerURL=%s", mServerURL)
            }
            "TRAINING" -> {
                mServerURL = getTrainingURL()
                LogUtil.LOGD(TAG, "mServerURL=%s", mServerURL)
            }
            else -> {
                // Unknown environment: just use Production.
                LogUtil.LOGW(TAG, "Unknown or null Config.ENV (" + Config.ENV + "); defaulting to production URL")
                mServerURL = getProductionURL()
                LogUtil.LOGD(TAG, "mServerURL=%s", mServerURL)
            }
        }
    }

    /**
     * Generate the user agent header for HTTP requests.
     *
     * In the case where the version string is not available, use "1.5.0" as the
     * default.
     */
    private fun generateUserAgent(context: Context): String {
        var versionString: String? = "1.5.0"
        try {
            versionString = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // package not found
        }
        // Example result: pkg/2.3.1 (Linux; U; Android 13; en_US; product), where the release,
        // locale and product come from the running device.
        return (context.packageName + "/" + versionString + " (Linux; U; Android "
                + Build.VERSION.RELEASE + "; " + Locale.getDefault() + "; " + Build.PRODUCT + ")")
    }

    /**
     * Dev resolves to one host, whatever the cluster number.
     */
    private fun getDevURL(): String? {
        val numServ = DefaultBuildRules.getInstance().clusterNumber
        var location = "https://dev-server.backend.example"
        return location
    }

    private fun getProductionURL(): String? {
        val numServ = DefaultBuildRules.getInstance().clusterNumber
        // Clusters 1, 3, 4, 5 and 6 each get a host; 2, 0 or any other value falls into else and
        // gets the same host as cluster 1.
        val location: String? = when (numServ) {
            1 -> "https://production2-server.backend.example"
            3 -> "https://stacks-production-cluster.backend.example"
            4 -> "https://production4-server.backend.example"
            5 -> "https://production5-server.backend.example"
            6 -> "https://production6-server.backend.example"
            else -> "https://production2-server.backend.example"
        }
        return location
    }

    private fun getTrainingURL(): String? {
        val numServ = DefaultBuildRules.getInstance().clusterNumber
        val location: String? = when (numServ) {
            1 -> "https://training-server.backend.example"
            3 -> "https://training3-server.backend.example"
            4 -> "https://training4-server.backend.example"
            5 -> "https://training5-server.backend.example"
            6 -> "https://training6-server.backend.example"
            else -> "https://training-server.backend.example"
        }
        return location
    }

    private fun getUatURL(): String? {
        val numServ = DefaultBuildRules.getInstance().clusterNumber
        val location: String? = when (numServ) {
            1 -> "https://uat2-server.backend.example"
            3 -> "https://uat3-server.backend.example"
            4 -> "https://uat4-server.backend.example"
            5 -> "https://uat5-server.backend.example"
            6 -> "https://uat6-server.backend.example"
            else -> "https://uat2-server.backend.example"
        }
        return location
    }

    /**
     * Call after instance and before using userAgentString; it also re-runs the debug override, so
     * a .pwDebug file added since construction is picked up.
     */
    fun init(context: Context) {
        userAgentString = generateUserAgent(context)
        initServerURL()
    }

    fun initServerURL() {
        if (Config.DEBUG) {
            val publicDir = sExternalStorageOverride ?: Environment.getExternalStorageDirectory()
            if (publicDir != null) {
                // The filter keeps only an entry named exactly .pwDebug directly in that
                // directory, so at most one match is possible; listFiles returns null if the
                // directory cannot be listed.
                val debugFile = publicDir.listFiles { dir, filename -> dir == publicDir && filename == PW_DEBUG_FILE }
                if (debugFile != null && debugFile.size == 1 && debugFile[0] != null && debugFile[0].canRead()) {
                    try {
                        val br = BufferedReader(InputStreamReader(FileInputStream(debugFile[0])))
                        // Only the first line is used; an empty file gives null, mapped to an
                        // empty string that fails the pattern below and leaves the URL unchanged.
                        val url = br.use { it.readLine() } ?: ""
                        // simple regex to verify URL is valid
                        val p: Pattern = Pattern.compile("^(https|http)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]")
                        val m: Matcher = p.matcher(url)
                        if (m.matches()) {
                            mServerURL = url
                            LogUtil.LOGD(TAG, "Overriding server URL = $url")
                        }
                    } catch (e: IOException) {
                        LogUtil.LOGW(TAG, "Unable to read debug file", e)
                    }
                }
            }
        }
    }

    val serverURL: String?
        get() {
            val buildURL = DefaultBuildRules.getInstance().serverUrl
            // A non-null build-rules URL takes precedence even over a .pwDebug override; otherwise
            // the environment or override URL is returned.
            return buildURL ?: mServerURL
        }

    companion object {
        val TAG: String = RESTServerPrefs::class.java.simpleName
        private val PW_DEBUG_FILE = ".pwDebug"
        private var mInstance: RESTServerPrefs? = null

        @Volatile
        private var sExternalStorageOverride: File? = null

        /**
         * Must be called from main thread because if multiple clients ask for it, a new object could be instantiated
         * @return RESTServerPrefs singleton instance
         */
        val instance: RESTServerPrefs?
            get() {
                if (null != mInstance) return mInstance
                mInstance = RESTServerPrefs()
                return mInstance
            }

        @VisibleForTesting
        fun setExternalStorageOverride(externalDir: File?) {
            // Volatile, so a test thread's change is seen by the thread that later calls
            // initServerURL.
            sExternalStorageOverride = externalDir
        }

        @VisibleForTesting
        fun clearExternalStorageOverride() {
            sExternalStorageOverride = null
        }

        @VisibleForTesting
        fun setInstance(prefs: RESTServerPrefs?) {
            mInstance = prefs
        }

        @VisibleForTesting
        fun clearInstance() {
            // The next instance access builds a fresh object and re-runs the environment
            // selection.
            mInstance = null
        }
    }
}
