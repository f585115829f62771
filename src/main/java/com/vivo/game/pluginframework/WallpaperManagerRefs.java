/*
 * Reaches WallpaperManager's service in two steps: read the static sGlobals object, then read
 * mService from that object through WallpaperGlobalsRefs. Each class is looked up by name, and a
 * failed lookup leaves it null before binding.
 */
package com.vivo.game.pluginframework;

public class WallpaperManagerRefs {
    public static Class<?> wallpaperManagerClass;

    static {
        try {
            wallpaperManagerClass = Class.forName("android.app.WallpaperManager");
        } catch (ClassNotFoundException e) {
        }

        FieldRegistry.bind(WallpaperManagerRefs.class, wallpaperManagerClass);
    }

    @FieldName("sGlobals")
    public static StaticFieldRef<Object> globals;

    public static class WallpaperGlobalsRefs {
        public static Class<?> globalsClass;

        static {
            try {
                globalsClass = Class.forName("android.app.WallpaperManager$Globals");
            } catch (ClassNotFoundException e) {
            }

            FieldRegistry.bind(WallpaperGlobalsRefs.class, globalsClass);
        }

        /**
         * An instance field, so it must be read from the object that globals returns.
         */
        @FieldName("mService")
        public static FieldRef<Object> service;
    }
}
