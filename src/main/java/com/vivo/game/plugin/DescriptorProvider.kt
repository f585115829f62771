package com.vivo.game.plugin

interface DescriptorProvider {
    /**
     * Elements may carry different type arguments, hence the star projection.
     */
    fun getDescriptors(): Collection<Descriptor<*>>
}
