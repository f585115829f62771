/*
 * The class has getters and no setters, so the values arrive by some other means than its own
 * methods; any the server omits stay null, or false for the booleans.
 */
package com.vivo.casualgamecenter.core.bean;

/**
 * The server's global config. The package lists and the so-load and recovery-mode settings are
 * JSON text that the app parses when it applies them.
 */
public class GlobalConfigBean {
    /**
     * Raw text: parsing happens where the setting is applied, so a malformed value only shows up
     * there.
     */
    private String soLoadConfigListV2;
    private String recoveryMode;
    /**
     * False unless the server sets it.
     */
    private boolean interceptDeviceIdMethod;
    private String permitDeviceIdMethodPackage;
    private boolean useNewCopyFileMethod;
    private String needRestartPackageList;
    private String gotoBackHomePackages;
    private String forbidThirdLoginPackageList;
    private String unionApkUrl;

    public String getSoLoadConfigListV2() {
        return soLoadConfigListV2;
    }

    public String getRecoveryMode() {
        return recoveryMode;
    }

    public boolean getInterceptDeviceIdMethod() {
        return interceptDeviceIdMethod;
    }

    public String getPermitDeviceIdMethodPackage() {
        return permitDeviceIdMethodPackage;
    }

    public boolean getUseNewCopyFileMethod() {
        return useNewCopyFileMethod;
    }

    public String getNeedRestartPackageList() {
        return needRestartPackageList;
    }

    public String getGotoBackHomePackages() {
        return gotoBackHomePackages;
    }

    public String getForbidThirdLoginPackageList() {
        return forbidThirdLoginPackageList;
    }

    public String getUnionApkUrl() {
        return unionApkUrl;
    }

    @Override
    public String toString() {
        // Only four fields are printed; the package lists, the device-id permit package and the
        // APK URL never appear in this text.
        return "GlobalConfigBean{soLoadConfigListV2=" + soLoadConfigListV2 + ", recoveryMode=" + recoveryMode
                + ", interceptDeviceIdMethod=" + interceptDeviceIdMethod + ", useNewCopyFileMethod="
                + useNewCopyFileMethod + "}";
    }
}
