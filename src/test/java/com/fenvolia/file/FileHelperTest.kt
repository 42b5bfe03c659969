/*
 * Checks how pathToWrapper turns plain paths, file urls, document urls and tree urls into
 * wrappers, and how hasFileAccess judges those wrappers. setUp mounts the SdCard fixture in a
 * fresh temporary folder and denies all-files access. As a result, paths on the card open only
 * through the documents provider and a kept uri grant. text reads a wrapper fully as a string.
 */
package com.fenvolia.file

import android.app.AppOpsManager
import android.content.Intent
import android.os.Environment
import android.os.Process
import com.fenvolia.common.GenericActionRequestFileAccess.Companion.hasFileAccess
import com.fenvolia.file.IFileWrapper.FileAccessMode.Read
import com.fenvolia.file.IFileWrapper.FileAccessMode.Write
import com.fenvolia.file.IFileWrapper.FileAccessType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FileHelperTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var sdCard: SdCard

    @Before
    fun setUp() {
        // Mounting also adds primary external storage, which the plain paths below use.
        sdCard = SdCard.mount(temp.newFolder())
        // The app has no all-files access, so SD card paths go through the documents provider.
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.packageName, AppOpsManager.MODE_ERRORED)
    }

    private fun IFileWrapper.text() = inputStream().reader().use { it.readText() }

    @Test
    fun eachKindOfPathBecomesAWrapperThatReadsIt() {
        val plain = File(Environment.getExternalStorageDirectory(), "a.txt").apply { parentFile!!.mkdirs(); writeText("plain") }
        // The bare path and its file url form both lead to the same raw file.
        for (path in listOf(plain.absolutePath, "file://" + plain.absolutePath)) {
            val wrapper = context.pathToWrapper(path)
            assertTrue(wrapper is RawFileWrapper)
            assertEquals("plain", wrapper.text())
        }

        sdCard.write("Download/b.txt", "document")
        // The document uri is read through the provider, which serves it from the fixture's root
        // folder.
        val document = context.pathToWrapper(SdCard.documentUri("Download/b.txt").toString())
        assertTrue(document is DocumentFileWrapper)
        assertEquals("document", document.text())
        // The wrapper's absolutePath maps the volume id back to the card's mount path.
        assertEquals("${SdCard.PATH}/Download/b.txt", document.absolutePath)

        val tree = context.pathToWrapper(SdCard.treeUri("Download").toString())
        assertTrue(tree is DocumentFileWrapper)
        // A tree uri with two path segments resolves to its root document, so the folder is found.
        assertTrue(tree.isPresent())

        // A document on a volume that isn't mounted is absent.
        assertFalse(context.pathToWrapper("content://com.android.externalstorage.documents/document/ABCD-0000%3Ab.txt").isPresent())
    }

    @Test
    fun accessIsJudgedOnTheFileForReadAndOnItsFolderForWrite() {
        val path = "${SdCard.PATH}/Download/b.txt"
        sdCard.write("Download/b.txt", "document")
        sdCard.write("Other/Download/c.txt", "elsewhere")
        // A new file in primary storage can be written without a grant.
        val raw = context.pathToWrapper(File(Environment.getExternalStorageDirectory(), "new.txt").absolutePath)
        assertTrue(hasFileAccess(raw, Write, FileAccessType.File))
        // Without a grant, the card's file can be neither read nor written.
        assertFalse(hasFileAccess(context.pathToWrapper(path), Read, FileAccessType.File))
        assertFalse(hasFileAccess(context.pathToWrapper(path), Write, FileAccessType.File))

        // A kept grant on the folder opens the file in it, and lets new files be written there.
        context.contentResolver.takePersistableUriPermission(SdCard.treeUri("Download"), Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        assertTrue(hasFileAccess(context.pathToWrapper(path), Read, FileAccessType.File))
        assertEquals("document", context.pathToWrapper(path).text())
        // new.txt does not exist yet, so write access is judged on the Download folder, which the
        // grant covers.
        assertTrue(hasFileAccess(context.pathToWrapper("${SdCard.PATH}/Download/new.txt"), Write, FileAccessType.File))
        // c.txt is in Other/Download, outside the granted tree, even though its path contains
        // Download.
        assertFalse(hasFileAccess(context.pathToWrapper("${SdCard.PATH}/Other/Download/c.txt"), Read, FileAccessType.File))
    }
}
