/*
 * Checks where the app keeps its saved files under Robolectric. setUp removes the folder named by
 * getSaveFileLocationFolder(false) and its sibling with the suffix 2, so each test starts with
 * neither present. One test moves a file from the default save folder into the save folder. The
 * other shows how initSaveFileLocation chooses between an empty existing folder and one that holds
 * files.
 */
package com.fenvolia.common

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SaveFileLocationTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var base: File

    @Before
    fun setUp() {
        base = context.getSaveFileLocationFolder(false)
        base.deleteRecursively()
        // The sibling with the suffix 2 is the successor that the second test expects, so it is
        // removed too, and both candidates start absent.
        File(base.path + "2").deleteRecursively()
    }

    @Test
    fun savedFilesMoveFromTheDefaultFolderIntoTheSaveFolder() {
        val saved = File(context.getDefaultSaveFolder(), "presets/a.json").apply { parentFile!!.mkdirs(); writeText("{}") }
        context.initSaveFileLocation()
        // With base removed in setUp, the save folder becomes the AutoTools folder that sits
        // beside it.
        assertEquals(File(base.parentFile, "AutoTools"), context.getSaveFolder())

        assertTrue(context.moveSaveFilesToDefaultFolder())
        assertEquals("{}", File(context.getSaveFolder(), "presets/a.json").readText())
        assertFalse(saved.exists())
    }

    @Test
    fun anEmptyLeftoverFolderGetsANumberedSuccessorWhileOneInUseIsKept() {
        base.mkdirs()
        context.initSaveFileLocation()
        // base exists but holds nothing, so initSaveFileLocation passes it over for base with the
        // suffix 2.
        assertEquals(File(base.path + "2"), context.getSaveFolder())

        File(base, "a.json").writeText("{}")
        // Once base holds a file, calling init again keeps base.
        context.initSaveFileLocation()
        assertEquals(base, context.getSaveFolder())
    }
}
