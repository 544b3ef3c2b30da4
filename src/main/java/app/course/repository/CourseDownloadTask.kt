/*
 * Resolves a repository's file link through the web API, maps it to a path under externalDir and
 * downloads it there unless that file already exists. It runs as an AsyncTask, so doInBackground
 * works off the main thread and hands back its outcome only through postValue on the shared
 * LiveData: the local File on success, null on each handled failure. After a file is posted, the
 * media scanner is told about it with MediaScanLogger as callback. The fileName and downloadPath
 * fields are filled from the link response before the download call uses them.
 */
package app.course.repository

import android.media.MediaScannerConnection
import android.os.AsyncTask
import android.util.Log
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.IOException
import java.util.Locale
import okio.Okio

class CourseDownloadTask(
    private val appContainer: RepositoryStore,
    private val repositoryId: Int,
    private val result: MutableLiveData<File?>,
) : AsyncTask<Void?, Void, Void>() {
    private var fileName = ""
    private var downloadPath = ""

    override fun doInBackground(vararg void: Void?): Void? {
        try {
            val linkForRepositoryFileCall = appContainer.webApiManager.webApi
                .linkForRepositoryFile("JsonRepozitorijum.download",
                    "",
                    appContainer.webApiManager.webPreferencesKey,
                    1,
                    repositoryId)
            val linkForRepositoryFileResponse = linkForRepositoryFileCall.execute()

            if (linkForRepositoryFileResponse != null && linkForRepositoryFileResponse.isSuccessful
                && linkForRepositoryFileResponse.body()?.result != null
            ) {
                val downloadFile = linkForRepositoryFileResponse.body()!!.result!!

                // With hasHttp, the server's fileName is itself the download path and the local
                // name is cut from its first slash, so docs/a.pdf becomes /a.pdf; with no slash
                // indexOf gives -1, coerced to 0, which keeps the whole name.
                if (downloadFile.hasHttp) {
                    downloadPath = downloadFile.fileName
                    fileName = downloadFile.fileName.substring(downloadFile.fileName.indexOf('/').coerceAtLeast(0))
                } else {
                    fileName = downloadFile.fileName
                    downloadPath = downloadFile.downloadUrl()
                }

                // The File constructor treats a leading slash in the child as relative to
                // externalDir; lowercasing follows the device locale.
                val localFile = File(appContainer.externalDir, fileName.lowercase(Locale.getDefault()))

                // A name with .. segments or a symbolic link can resolve outside externalDir; such
                // a file is refused with a null result before anything is created.
                if (!isInsideExternalDir(localFile)) {
                    result.postValue(null)
                    return null
                }

                // An existing file is posted as it is, with no check of its size or content.
                if (localFile.exists()) {
                    result.postValue(localFile)
                    MediaScannerConnection.scanFile(appContainer.webApiManager.context,
                        arrayOf(localFile.absolutePath),
                        null,
                        MediaScanLogger.INSTANCE)
                    return null
                }
                // The empty file is created before the request, so each failure below deletes it;
                // otherwise a zero-length file would be left that the exists check would later
                // post as a finished download.
                localFile.parentFile?.mkdirs()
                localFile.createNewFile()

                try {
                    val downloadCall = appContainer.webApiManager.webApi
                        .downloadFile(downloadPath)
                    val localResult = downloadCall.execute()

                    if (localResult.isSuccessful) {
                        val sink = Okio.sink(localFile)
                        // Closing flushes the buffer; the file is complete only after use returns.
                        Okio.buffer(sink).use { bufferedSink ->
                            bufferedSink.writeAll(localResult.body()!!.source())
                        }

                        result.postValue(localFile)
                        MediaScannerConnection.scanFile(appContainer.webApiManager.context,
                            arrayOf(localFile.absolutePath),
                            null,
                            MediaScanLogger.INSTANCE)
                    } else {
                        localFile.delete()
                        Log.d("CourseRepoRepo", "loadInBackground: ${localResult.code()}, ${localResult.message()}")

                        result.postValue(null)
                    }
                } catch (e: IOException) {
                    localFile.delete()
                    // Rethrown so the outer catch logs it and posts null.
                    throw e
                }
            } else {
                result.postValue(null)
            }
        } catch (e: IOException) {
            Log.e("CourseRepoRepo", "doInBackground", e)

            result.postValue(null)
        }

        return null
    }

    private fun isInsideExternalDir(file: File): Boolean {
        val basePath = File(appContainer.externalDir, ".").canonicalPath
        val filePath = file.canonicalPath
        // Appending the separator keeps both the base directory itself and a sibling sharing its
        // prefix, such as ext2 beside ext, from passing.
        return filePath.startsWith(basePath + File.separator)
    }
}
