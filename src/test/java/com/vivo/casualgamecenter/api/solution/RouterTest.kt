/*
 * Robolectric tests call RouteTable.navigation with a class, an explicit Intent, a path string and
 * a URI. After each call they read the intent that the shadow application recorded as started and
 * check its target activity and extras. Each started() call takes the next recorded intent, so
 * each successful navigation is followed by one read. Unknown routes must leave nothing to read.
 */
package com.vivo.casualgamecenter.api.solution

import android.content.Intent
import android.net.Uri
import com.vivo.apf.server.plugin.BackHomeActivity
import com.vivo.game.pluginframework.RouteTable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The router as the app registers it at start: "/main" opens BackHomeActivity. */
@RunWith(RobolectricTestRunner::class)
class RouterTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Returns null once no started intent is left to read, which unknownRoutesOpenNothing relies
     * on.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    @Test
    fun classIntentPathAndUriRoutesOpenTheirActivity() {
        RouteTable.navigation(app, BackHomeActivity::class.java)
        assertEquals(BackHomeActivity::class.java.name, started()!!.component!!.className)

        RouteTable.navigation(app, Intent(app, BackHomeActivity::class.java)) { configureIntent { it.putExtra("k", 1) } }
        assertEquals(1, started()!!.getIntExtra("k", 0))

        RouteTable.navigation(app, "/main") { configureIntent { it.putExtra("sourcePkg", "desk") } }
        assertEquals("desk", started()!!.getStringExtra("sourcePkg"))

        // Query values are percent-decoded into string extras: %20 becomes a space, %2B a literal
        // plus and %25 a percent sign, so "50%25off" arrives as "50%off".
        RouteTable.navigation(app, Uri.parse("vcasual://vivo.com/main?gameName=a%20b&tag=a%2Bb&sale=50%25off"))
        val fromUri = started()!!
        assertEquals(BackHomeActivity::class.java.name, fromUri.component!!.className)
        assertEquals("a b", fromUri.getStringExtra("gameName"))
        assertEquals("a+b", fromUri.getStringExtra("tag"))
        assertEquals("50%off", fromUri.getStringExtra("sale"))
    }

    @Test
    fun unknownRoutesOpenNothing() {
        RouteTable.navigation(app, "/nowhere")
        // The route is matched on scheme and host as well as path, so a different host or an https
        // scheme opens nothing, like the unknown path before it.
        RouteTable.navigation(app, Uri.parse("vcasual://other.com/main"))
        RouteTable.navigation(app, Uri.parse("https://vivo.com/main"))
        assertNull(started())
    }

    @Test
    fun anActivityAsksForAResultWithItsRequestCode() {
        val activity = Robolectric.buildActivity(BackHomeActivity::class.java).get()
        // When the caller is an activity, the request code set in the block is kept, so the start
        // is recorded as one for a result with code 7.
        RouteTable.navigation(activity, "/main") { requestCode = 7 }
        assertEquals(7, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }
}
