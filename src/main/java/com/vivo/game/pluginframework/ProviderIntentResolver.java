/*
 * Indexes the intent filters of plugin content providers and answers intent queries against them,
 * building on the generic IntentResolver. Providers are keyed by component name: adding a provider
 * registers each of its filters, and removing it unregisters them. Each query method records its
 * flags in resolveFlags before delegating to the base class. createResolveInfo reads that field,
 * so it relies on a query having set it first.
 */
package com.vivo.game.pluginframework;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class ProviderIntentResolver extends IntentResolver<ApfPackage.ProviderIntentInfo, ResolveInfo> {

    public static final String TAG = "ProviderIntentResolver";

    /**
     * Maps each registered component name to its provider, so addProvider can reject duplicates.
     */
    public final HashMap<ComponentName, ApfPackage.Provider> providerMap = new HashMap<>();

    /**
     * Each query method sets this before delegating, so it always holds the flags of the most
     * recent query on this instance.
     */
    public int resolveFlags;

    public final void addProvider(ApfPackage.Provider o) {
        // A provider whose component name is already registered is ignored entirely, so its
        // filters are not added a second time.
        if (providerMap.containsKey(o.getComponentName())) {
            return;
        }
        providerMap.put(o.getComponentName(), o);
        final int NI = o.intents.size();
        for (int j = 0; j < NI; j++) {
            ApfPackage.ProviderIntentInfo intent = o.intents.get(j);
            addFilter(intent);
        }
    }

    public final void removeProvider(ApfPackage.Provider o) {
        // Removes the map entry by component name, then removes the filters of the passed object
        // rather than those of the stored one.
        providerMap.remove(o.getComponentName());
        final int NI = o.intents.size();
        for (int j = 0; j < NI; j++) {
            removeFilter(o.intents.get(j));
        }
    }

    @Override
    public List<ResolveInfo> queryIntent(Intent intent, String resolvedType,
                                         boolean defaultOnly, int userId) {
        // The boolean is turned into MATCH_DEFAULT_ONLY or 0, so createResolveInfo sees the same
        // flag bits that queryIntentFlags would record.
        resolveFlags = defaultOnly ? PackageManager.MATCH_DEFAULT_ONLY : 0;
        return super.queryIntent(intent, resolvedType, defaultOnly, userId);
    }

    public List<ResolveInfo> queryIntentFlags(Intent intent, String resolvedType,
                                              int flags, int userId) {
        resolveFlags = flags;
        return super.queryIntent(intent, resolvedType,
                (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0, userId);
    }

    public List<ResolveInfo> queryIntentList(Intent intent, String resolvedType,
                                             int flags, ArrayList<ApfPackage.Provider> packages, int userId) {
        // A null provider list returns null rather than an empty list.
        if (packages == null) {
            return null;
        }
        resolveFlags = flags;
        final boolean defaultOnly = (flags & PackageManager.MATCH_DEFAULT_ONLY) != 0;
        final int N = packages.size();
        ArrayList<ApfPackage.ProviderIntentInfo[]> listCut =
                new ArrayList<ApfPackage.ProviderIntentInfo[]>(N);
        for (int i = 0; i < N; ++i) {
            ArrayList<ApfPackage.ProviderIntentInfo> intentFilters = packages.get(i).intents;
            // Providers with a null or empty filter list contribute no array; for example, three
            // providers where one has no filters give listCut two arrays.
            if (intentFilters != null && intentFilters.size() > 0) {
                ApfPackage.ProviderIntentInfo[] array =
                        new ApfPackage.ProviderIntentInfo[intentFilters.size()];
                intentFilters.toArray(array);
                listCut.add(array);
            }
        }
        return super.queryIntentFromList(intent, resolvedType, defaultOnly, listCut, userId);
    }

    @Override
    public ApfPackage.ProviderIntentInfo[] newFilterArray(int size) {
        return new ApfPackage.ProviderIntentInfo[size];
    }

    @Override
    public boolean matchesPackage(String packageName, ApfPackage.ProviderIntentInfo info) {
        // Compares against the owning package's name; packageName must not be null because equals
        // is called on it.
        return packageName.equals(info.provider.owner.packageName);
    }

    @Override
    @TargetApi(19)
    public ResolveInfo createResolveInfo(ApfPackage.ProviderIntentInfo info, int match, int userId) {
        ApfPackage.Provider component = info.provider;
        // Returns null for a provider that PackageManager2 reports as disabled for this user, and
        // also below when generateProviderInfo gives no info.
        if (!PackageManager2.get().isEnabledLPr(component.info, userId)) {
            return null;
        }
        final PackageData pkgSetting = (PackageData) component.owner.extras;
        ProviderInfo pi = PackageSettingsRegistry.generator.generateProviderInfo(
                component,
                resolveFlags,
                pkgSetting.getUserState(userId),
                userId);
        if (pi == null) {
            return null;
        }
        final ResolveInfo result = new ResolveInfo();
        result.providerInfo = pi;
        // The matched filter is attached only when the recorded flags include GET_RESOLVED_FILTER.
        if ((resolveFlags & PackageManager.GET_RESOLVED_FILTER) != 0) {
            result.filter = info.filter;
        }
        // Priority comes from the filter, preferredOrder from the owning package, and isDefault,
        // label and icon from the intent info.
        result.priority = info.filter.getPriority();
        result.preferredOrder = component.owner.preferredOrder;
        result.match = match;
        result.isDefault = info.hasDefault;
        result.labelRes = info.labelRes;
        result.nonLocalizedLabel = info.nonLocalizedLabel;
        result.icon = info.icon;
        return result;
    }

    @Override
    public void sortResults(List<ResolveInfo> results) {
        // Orders the results with PackageManager2.resolvePrioritySorter.
        Collections.sort(results, PackageManager2.resolvePrioritySorter);
    }

    @Override
    public void dumpFilter(PrintWriter out, String prefix,
                           ApfPackage.ProviderIntentInfo info) {
    }

    @Override
    public Object getOwner(ApfPackage.ProviderIntentInfo info) {
        return info.provider;
    }

    @Override
    public boolean isFilterStopped(ApfPackage.ProviderIntentInfo filter) {
        // Filters here are never treated as stopped.
        return false;
    }

    @Override
    public void dumpFilterPrefix(PrintWriter out, String prefix,
                                 Object label, int count) {

    }

    @Override
    @TargetApi(19)
    public boolean filterMatch(ApfPackage.ProviderIntentInfo intentInfo, List<ResolveInfo> resolveInfos) {
        ApfPackage.Provider compInfo = intentInfo.provider;
        ProviderInfo providerInfo = compInfo.info;
        ResolveInfo resolveInfo;
        boolean intentHasResolved = false;
        // Returns false when resolveInfos already holds an entry with the same provider name and
        // package name, and true otherwise. The scan runs from the end of the list and stops at
        // the first hit.
        for (int i = resolveInfos.size() - 1; i >= 0; i--) {
            resolveInfo = resolveInfos.get(i);
            ProviderInfo sr = resolveInfo.providerInfo;
            if (ObjectUtils.equals(sr.name, providerInfo.name) &&
                    ObjectUtils.equals(sr.packageName, providerInfo.packageName)) {
                intentHasResolved = true;
                break;
            }
        }
        return !intentHasResolved;
    }
}
