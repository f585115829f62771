// Stand-in for the image SDK's loader configuration (outside code, not served): its defaults.
package com.vivo.game.pluginframework;

public class ImageLoaderConfig {
}
