package com.vivo.game.pluginframework

import android.content.Intent

/**
 * @Des IntentRecord
 */
class IntentRecord(
        var requestCode: Int,
        var sourceRecord: ActivityRecord,
        var intent: Intent
)
