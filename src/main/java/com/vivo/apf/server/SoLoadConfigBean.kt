package com.vivo.apf.server

/** One native library that a game must not load; no package means every game. */
class SoLoadConfigBean {
    var pkgName: String? = null
    var soName: String? = null
}
