package com.vivo.game.apf.client.stub

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.vivo.game.pluginframework.PackageChecker
import com.vivo.game.pluginframework.PackageTracker

/**
 * The stub components the manifest declares for the games' processes (names from StubNames): in
 * slot n's process ":napf<n>", NAPF_A<n> and the translucent NAPF_DA<n> stand for a game's
 * activities and NAPF_S<n> for its services. A game's own code can't be loaded here, so a stub
 * activity only takes the game's intent: the process learns which game it runs, and the activity
 * holds the game's intent (its float ball type) as the game's first activity would.
 */
open class StubActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        PackageChecker.getTargetIntent(intent)?.let {
            PackageTracker.get().currentPackage = it.component?.packageName
            intent = it
        }
        super.onCreate(savedInstanceState)
    }
}

open class StubService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}

class NAPF_A0 : StubActivity()
class NAPF_DA0 : StubActivity()
class NAPF_S0 : StubService()
class NAPF_A1 : StubActivity()
class NAPF_DA1 : StubActivity()
class NAPF_S1 : StubService()
class NAPF_A2 : StubActivity()
class NAPF_DA2 : StubActivity()
class NAPF_S2 : StubService()
class NAPF_A3 : StubActivity()
class NAPF_DA3 : StubActivity()
class NAPF_S3 : StubService()
class NAPF_A4 : StubActivity()
class NAPF_DA4 : StubActivity()
class NAPF_S4 : StubService()
class NAPF_A5 : StubActivity()
class NAPF_DA5 : StubActivity()
class NAPF_S5 : StubService()
class NAPF_A6 : StubActivity()
class NAPF_DA6 : StubActivity()
class NAPF_S6 : StubService()
class NAPF_A7 : StubActivity()
class NAPF_DA7 : StubActivity()
class NAPF_S7 : StubService()
class NAPF_A8 : StubActivity()
class NAPF_DA8 : StubActivity()
class NAPF_S8 : StubService()
class NAPF_A9 : StubActivity()
class NAPF_DA9 : StubActivity()
class NAPF_S9 : StubService()
