package com.intellij.ide

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import kotlin.io.path.createTempDirectory
import kotlin.test.Test
import kotlin.test.assertContains

class MainTest {
    private fun log(action: String): String {
        val previous = createTempDirectory().toFile()
        val project = createTempDirectory().toFile()
        File(previous, "A.kt").writeText("a\nb\nc\n")
        File(previous, "gone.kt").writeText("x\n")
        // Compared with previous, A.kt loses b and c and gains B, gone.kt is deleted and logo.png
        // is added, making three changes.
        File(project, "A.kt").writeText("a\nB\n")
        // A one-byte png, a binary type, so it is a change but not a source file.
        File(project, "logo.png").writeBytes(byteArrayOf(-119))
        val err = System.err
        val out = ByteArrayOutputStream()
        // The stderr swap is undone in finally, so a failing main does not leave later tests
        // writing to the buffer.
        System.setErr(PrintStream(out))
        try {
            // Arguments follow main's destructuring order: project dir, action, message, previous
            // dir.
            main(arrayOf(project.path, action, "wip", previous.path))
        }
        finally {
            System.setErr(err)
        }
        return out.toString()
    }

    @Test
    fun `commit logs new lines, pace, file types and deleted lines`() =
        assertContains(log("commit"), "commit: files [A.kt lines [1] pace 1.0/2.0], types {kt=2}, deleted lines 2")

    @Test
    fun `stash logs its message and files`() = assertContains(log("stash"), "Stash 'wip': [A.kt, gone.kt, logo.png]")
}
