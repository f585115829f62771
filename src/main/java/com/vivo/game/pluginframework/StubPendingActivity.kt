/*
 * Relays a wrapped launch to its target activity and shows nothing. It copies NFC details and
 * extras onto the target intent that PackageChecker extracts. Then it either starts the target
 * through ApfActivityManager with the IntentOptions sender, or launches it directly for the user
 * id.
 */
package com.vivo.game.pluginframework

import android.app.Activity
import android.nfc.NfcAdapter
import android.os.Bundle

class StubPendingActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // finish() only schedules the close; the rest of onCreate still runs.
        finish()

        val stubIntent = intent
        // Set before any extra is read so the IntentOptions parcelable can be unparcelled.
        stubIntent.setExtrasClassLoader(IntentOptions::class.java.classLoader)

        val origin = PackageChecker.getTargetIntent(stubIntent)
        val userId = PackageChecker.getUserId(stubIntent)
        // A missing target or a user id of -1 leaves nothing to relay.
        if (origin == null || userId == -1) {
            return
        }

        PackageChecker.checkIntent(stubIntent)

        // For NFC dispatch actions, the data, type, categories and action arrive on the stub, so
        // they are moved to the target.
        if (stubIntent.action == NfcAdapter.ACTION_NDEF_DISCOVERED || (stubIntent.action == NfcAdapter.ACTION_TAG_DISCOVERED) or (stubIntent.action == NfcAdapter.ACTION_TECH_DISCOVERED)) {
            if (stubIntent.data != null) {
                origin.setDataAndType(stubIntent.data, stubIntent.type)
            }
            if (stubIntent.categories != null) {
                for (category in stubIntent.categories) {
                    origin.addCategory(category)
                }
            }
            if (stubIntent.action != null) {
                origin.setAction(stubIntent.action)
            }
        }
        if (stubIntent.extras != null) {
            // If copying extras throws, the launch still goes ahead with the target's own extras.
            try {
                origin.putExtras(stubIntent.extras!!)
            } catch (ub: Throwable) {
            }

        }
        val ex = stubIntent.getParcelableExtra<IntentOptions?>("apf_|_ext_")
        if (ex != null && ex.token != null) {
            val sender = ApfActivityManager.getInstance().getIntentSender(ex.token)
            if (ex.fillInIntent != null) {
                origin.fillIn(ex.fillInIntent, sender.fillInFlags)
            }
            val mask = ex.flagsMask
            val flags = ex.flagsValue

            // Bits of 0xc3 are dropped from the mask, so the target keeps its own values there;
            // every other masked bit comes from flagsValue.
            val mask_ = 0xc3.inv() and mask
            origin.setFlags((flags and mask_) or (origin.flags and mask_.inv()))
            val resolver = ActivityInfoResolver.getResolver()
            val activityInfo = resolver.resolveActivity(origin, sender.userId)
            val result = ApfActivityManager.getInstance().startActivity(origin, activityInfo, ex.resultTo, ex.options, ex.resultWho, ex.requestCode, sender.userId)
            // A nonzero start result with a waiting caller and a positive request code sends a
            // message back to resultTo.
            if (result != 0 && ex.resultTo != null && ex.requestCode > 0) {
                ApfActivityManager.getInstance().sendActivityMessage(ex.resultTo, ex.resultWho, ex.requestCode)
            }
        } else {
            ApfActivityManager.getInstance().launchActivity(origin, userId)
        }
    }
}
