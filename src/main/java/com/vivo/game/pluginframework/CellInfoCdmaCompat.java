/*
 * Gives reflective access to CellInfoCdma. The static initializer binds the annotated FieldRef
 * fields to that class through FieldRegistry, exposing its mCellIdentityCdma and
 * mCellSignalStrengthCdma fields, and newCellInfoCdma creates an empty instance reflectively.
 */
package com.vivo.game.pluginframework;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellInfoCdma;
import android.telephony.CellSignalStrengthCdma;

/**
 * Compatibility class for {@link android.telephony.CellInfoCdma}.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class CellInfoCdmaCompat {
    public static Class<?> CELL_INFO_CDMA_CLASS = CellInfoCdma.class;

    @FieldName("mCellIdentityCdma")
    public static FieldRef<CellIdentityCdma> cellIdentityField;
    @FieldName("mCellSignalStrengthCdma")
    public static FieldRef<CellSignalStrengthCdma> cellSignalStrengthField;

    static {
        // Runs on first use of this class, so the refs are bound before any caller can read them.
        FieldRegistry.bind(CellInfoCdmaCompat.class, CELL_INFO_CDMA_CLASS);
    }

    public static CellInfoCdma newCellInfoCdma() {
        try {
            // Class.newInstance needs an accessible no-argument constructor; an access or
            // instantiation failure makes the method return null.
            return (CellInfoCdma) CELL_INFO_CDMA_CLASS.newInstance();
        } catch (IllegalAccessException | InstantiationException ignore) {

        }
        return null;
    }
}
