/*
 * Holds a parsed game package in the engine's own form: public lists of its components and
 * permissions plus copied manifest fields. Each component wraps one framework parser object and
 * takes over its class name, meta-data, typed info and intent filters. Each Component has an owner
 * field pointing to its package, and each IntentInfo one pointing to its component, but the
 * constructors leave both null, so they hold nothing until set after construction. The framework's
 * filter and info objects are referenced, not copied.
 */
package com.vivo.game.plugin;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.InstrumentationInfo;
import android.content.pm.PackageParser;
import android.content.pm.PermissionGroupInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * A game's package as the engine keeps it: its components, permissions and manifest fields, parsed
 * from its APK (see PackageManagerKt's toApfPackage).
 */
public class ApfPackage {
    public ArrayList<ApfActivity> activities;
    public ArrayList<ApfService> services;
    /**
     * Receivers use the activity wrapper because the framework parser also describes receivers
     * with activity info.
     */
    public ArrayList<ApfActivity> receivers;
    public ArrayList<ApfProvider> providers;
    public ArrayList<ApfInstrumentation> instrumentations;
    public ArrayList<ApfPermission> permissions;
    public ArrayList<ApfPermissionGroup> permissionGroups;
    public ArrayList<String> requestedPermissions;
    public ArrayList<String> extraRequestedPermissions;
    public ApplicationInfo applicationInfo;
    public Signature[] signatures;
    public Bundle appMetaData;
    public String packageName;
    public int preferredOrder;
    public String versionName;
    public String sharedUserId;
    public int sharedUserLabel;
    public ArrayList<String> usesLibraries;
    public int versionCode;
    public ArrayList<ConfigurationInfo> configPreferences;
    public ArrayList<FeatureInfo> reqFeatures;
    public ArrayList<String> usesOptionalLibraries;
    /** The engine's install record of the package (a PackageData). */
    public Object extras;

    /** A component with its intent filters. */
    public static class Component {
        public ApfPackage owner;
        public ArrayList<IntentInfo> intents;
        public String className;
        public Bundle metaData;

        /**
         * Only class name, meta-data and filters are taken here; each subclass adds its typed info
         * after this constructor runs.
         */
        Component(PackageParser.Component<?> component) {
            className = component.className;
            metaData = component.metaData;
            // The list is created even when the framework has no filters, so intents is never null
            // and permissions end up with an empty list.
            intents = new ArrayList<>();
            // The framework leaves intents null for permissions and permission groups.
            if (component.intents != null) {
                for (PackageParser.IntentInfo intent : component.intents) {
                    intents.add(new IntentInfo(intent));
                }
            }
        }
    }

    /** An intent filter of a component. */
    public static class IntentInfo {
        public Component owner;
        /**
         * The framework's filter itself, kept so its actions and categories can be matched, for
         * example with hasAction.
         */
        public final PackageParser.IntentInfo filter;

        IntentInfo(PackageParser.IntentInfo filter) {
            this.filter = filter;
        }
    }

    public static class ApfActivity extends Component {
        public ActivityInfo info;

        /**
         * info is the parser's own object, so a change to it, such as setting the application uid,
         * also shows in the framework package.
         */
        public ApfActivity(PackageParser.Activity activity) {
            super(activity);
            info = activity.info;
        }
    }

    public static class ApfService extends Component {
        public ServiceInfo info;

        public ApfService(PackageParser.Service service) {
            super(service);
            info = service.info;
        }
    }

    public static class ApfProvider extends Component {
        public ProviderInfo info;

        public ApfProvider(PackageParser.Provider provider) {
            super(provider);
            info = provider.info;
        }
    }

    public static class ApfInstrumentation extends Component {
        public InstrumentationInfo info;

        public ApfInstrumentation(PackageParser.Instrumentation instrumentation) {
            super(instrumentation);
            info = instrumentation.info;
        }
    }

    public static class ApfPermission extends Component {
        public PermissionInfo info;

        public ApfPermission(PackageParser.Permission permission) {
            super(permission);
            info = permission.info;
        }
    }

    public static class ApfPermissionGroup extends Component {
        public PermissionGroupInfo info;

        public ApfPermissionGroup(PackageParser.PermissionGroup group) {
            super(group);
            info = group.info;
        }
    }
}
