/*
 * Gives reflective access to the identity and signal strength fields of CellInfoGsm and can create
 * empty instances of it. The static block registers the FieldRef members against CellInfoGsm when
 * the class loads.
 */
package com.vivo.game.pluginframework;

import android.annotation.TargetApi;
import android.os.Build;
import android.telephony.CellIdentityGsm;
import android.telephony.CellInfoGsm;
import android.telephony.CellSignalStrengthGsm;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class CellInfoGsmReflection {
    public static Class<?> targetClass = CellInfoGsm.class;
    static {
        FieldRegistry.register(CellInfoGsmReflection.class, targetClass);
    }

    public static CellInfoGsm createCellInfoGsm(){
        try {
            // Uses the no-argument constructor through reflection and returns null when it is
            // inaccessible or instantiation fails.
            return (CellInfoGsm) targetClass.newInstance();
        }catch (IllegalAccessException | InstantiationException e){
            return null;
        }
    }

    @FieldName("mCellIdentityGsm")
    public static FieldRef<CellIdentityGsm> cellIdentityGsm;

    @FieldName("mCellSignalStrengthGsm")
    public static FieldRef<CellSignalStrengthGsm> cellSignalStrengthGsm;
}
