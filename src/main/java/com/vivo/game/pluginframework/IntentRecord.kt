package com.vivo.game.pluginframework

import android.content.Intent
import com.vivo.game.apf.framework.ams.ApfActivityManagerService.ActivityRecord

/**
 * @Des IntentRecord
 */
class IntentRecord(
        var requestCode: Int,
        var sourceRecord: ActivityRecord,
        var intent: Intent
)
