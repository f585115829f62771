package com.vivo.game.pluginframework

interface Annotated {

    /**
     * Annotations attached to this element.
     */
    val annotations: kotlin.collections.List<Annotation>
}
