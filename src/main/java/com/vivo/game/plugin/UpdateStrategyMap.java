/*
 * Holds a lookup table indexed by UpdateStrategy ordinal, where FORCE_UPDATE maps to 1 and every
 * other strategy keeps the array default 0.
 */
package com.vivo.game.plugin;

import com.vivo.game.pluginframework.UpgradeMode;

public final class UpdateStrategyMap {
    // Maps UpdateStrategy ordinals to switch case labels
    public static final int[] $SwitchMap$com$vivo$game$apf$UpgradeMode$UpdateStrategy = new int[UpgradeMode.UpdateStrategy.values().length];

    static {
        $SwitchMap$com$vivo$game$apf$UpgradeMode$UpdateStrategy[UpgradeMode.UpdateStrategy.FORCE_UPDATE.ordinal()] = 1;
    }
}
