/*
 * Checks under Robolectric how the plug-in entry reacts to main-entry actions, each test driving a
 * freshly started Host that tearDown stops. An OPEN_GAME_END action takes away the overlay whose
 * audio slot holds a NoVideoFragment. An unknown action leaves no overlay and an empty container.
 */
package com.yy.mobile.plugin.dreameropengame

import com.yy.mobile.plugin.dreameropengame.example.Host
import com.yy.mobile.plugin.dreameropengamex.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PluginEntryPointTest {
    private val host = Host().start()

    @After
    fun tearDown() = host.stop()

    @Test
    fun openGameStartAddsTheOverlayAndOpenGameEndRemovesIt() {
        val overlay = host.openOverlay()
        assertNotNull(overlay)
        assertTrue(overlay!!.childFragmentManager.findFragmentById(R.id.audio_layout) is NoVideoFragment)

        host.mainEntry("OPEN_GAME_END")
        // Removal may happen later, so the test waits for it before asserting.
        Host.idle { host.overlay() == null }
        assertNull(host.overlay())
    }

    @Test
    fun anotherActionChangesNothing() {
        host.mainEntry("SOMETHING_ELSE")
        Host.idle(600)
        assertNull(host.overlay())
        assertEquals(0, host.container.childCount)
    }
}
