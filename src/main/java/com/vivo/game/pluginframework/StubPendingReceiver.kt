/*
 * Rebuilds the target intent as the activity stub does, using the same user check, extras copy,
 * fill-in and masked flags. Instead of starting anything, it rebroadcasts a result intent from
 * PackageChecker. That intent carries this receiver's current result code, data and extras.
 */
package com.vivo.game.pluginframework

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class StubPendingReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, stubIntent: Intent) {
        stubIntent.setExtrasClassLoader(IntentOptions::class.java.classLoader)

        val origin = PackageChecker.getTargetIntent(stubIntent)
        val userId = PackageChecker.getUserId(stubIntent)
        if (origin == null || userId == -1) {
            return
        }

        PackageChecker.checkIntent(stubIntent)

        if (stubIntent.extras != null) {
            try {
                origin.putExtras(stubIntent.extras!!)
            } catch (ub: Throwable) {
            }

        }
        val ex = stubIntent.getParcelableExtra<IntentOptions>("apf_|_ext_")
        // Without an options token, the target keeps its own flags and gets no fill-in.
        if (ex != null && ex.token != null) {
            val sender = ApfActivityManager.getInstance().getIntentSender(ex.token)
            if (ex.fillInIntent != null) {
                origin.fillIn(ex.fillInIntent, sender.fillInFlags)
            }
            val mask = ex.flagsMask
            val flags = ex.flagsValue

            val mask_ = 0xc3.inv() and mask
            origin.setFlags((flags and mask_) or (origin.flags and mask_.inv()))
        }
        // The ordered-broadcast result fields are read as they stand now; getResultExtras(true)
        // yields an empty Bundle rather than null.
        val resultCode = getResultCode()
        val resultData = getResultData()
        val resultExtras = getResultExtras(true)
        val args = arrayOf<Any?>(resultCode, resultData, origin)
        // The rebuilt origin and user id go into buildResultIntent, and the result values travel
        // as extras on the outgoing broadcast.
        val intent = PackageChecker.buildResultIntent(origin, userId, 2)
        intent.putExtra("apf_|_hasResult_", true)
        intent.putExtra("apf_|_resultCode_", resultCode)
        intent.putExtra("apf_|_resultData_", resultData)
        intent.putExtra("apf_|_resultExtras_", resultExtras)
        context.sendBroadcast(intent)
    }
}
