package com.vivo.game.pluginframework;

import android.annotation.TargetApi;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.os.IInterface;

import java.lang.reflect.InvocationTargetException;

/**
 * Compatibility class for {@link android.content.ContentProviderClient}.
 *
 */
public class ContentProviderClientCompat {
    /**
     * The static block binds this ref to ContentProviderClient's mContentProvider field.
     */
    @FieldName("mContentProvider")
    public static FieldRef<IInterface> contentProviderField;
    public static Class CONTENT_PROVIDER_CLIENT_CLASS = ContentProviderClient.class;

    static {
        FieldRegistry.bind(ContentProviderClientCompat.class, CONTENT_PROVIDER_CLIENT_CLASS);
    }

    /**
     * Creates a {@link android.content.ContentProviderClient} through its hidden constructor.
     *
     * @param resolver   the content resolver
     * @param provider   the remote content provider
     * @param authority  the authority of the provider
     * @param isStable   the stable provider
     * @return the content provider client
     */
    @TargetApi(29)
    public static ContentProviderClient acquireClient(ContentResolver resolver, Object provider, String authority, boolean isStable) {
        // Calls the four-argument hidden constructor. Any of the caught reflection failures gives
        // null, so callers must check the result.
        try {
            return (ContentProviderClient) ReflectUtils.newInstance(CONTENT_PROVIDER_CLIENT_CLASS, resolver, provider, authority, isStable);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException ignore) {

        }
        return null;

    }

    public static ContentProviderClient acquireClient(ContentResolver resolver, Object provider, boolean isStable) {
        // Overload without an authority. As with the other overload, a caught reflection failure
        // gives null.
        try {
            return (ContentProviderClient) ReflectUtils.newInstance(CONTENT_PROVIDER_CLIENT_CLASS, resolver, provider, isStable);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException ignore) {

        }
        return null;
    }
}
