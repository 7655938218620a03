/*
 * Forwards key-based object storage to the static Reservoir cache, which the constructor
 * initializes with the given index size. Because Reservoir is static, every instance reads and
 * writes the same store, so an instance must be constructed before any get, put or exists call
 * goes through it.
 */
package com.fentazo.auctions.util;

import android.content.Context;

import com.anupcowkur.reservoir.Reservoir;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Thin wrapper over the static Reservoir cache. I/O failures in cache calls come back as false or
 * null instead of exceptions.
 */
public class ObjectCacheWrapper
{
    /**
     * Init failures are rethrown unchanged, so a caller that holds an instance knows
     * Reservoir.init completed.
     */
    public ObjectCacheWrapper(final Context context, int indexSize) throws IOException
    {
        try
        {
            Reservoir.init(context, indexSize);
        }
        catch (IOException e)
        {
            throw e;
        }
    }

    public <T> boolean exists(String key, Class<T> T)
    {
        try
        {
            // Presence is tested by fully reading the stored value as T; a null result or an
            // IOException both yield false.
            if (Reservoir.get(key, T) != null)
            {
                return true;
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public Object get(String key, Type dataType)
    {
        try
        {
            // Taking a Type rather than a Class lets callers fetch generic values such as
            // parameterized lists; the caller must cast the returned Object.
            return Reservoir.get(key, dataType);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public boolean put(String key, Object object, int ttl, boolean isPresetDate)
    {
        try
        {
            Reservoir.put(key, object);  // ttl and preset date are not used here
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public boolean put(String key, Object object)
    {
        try
        {
            Reservoir.put(key, object);
            return true;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return false;
    }
}
