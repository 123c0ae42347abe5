/*
 * Wraps a value parsed by org.json (object, array, string, number or boolean) in a null-tolerant
 * view. Lookups through get never throw: a missing key, a wrong container type or an out-of-range
 * index yields a wrapper with null content, which exists() reports as absent, so chains like
 * json.get("a").get(0) need no checks in between. The as* accessors return null on a type
 * mismatch, and the *OrThrow variants turn that into a JSONException carrying the caller's
 * message.
 */
package com.mellarel.security.fidoauthenticators;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JSONWrapper
{
    private final Object mObject;
    /**
     * Returned by empty() and by failed lookups; its content is final and null, so one instance is
     * shared.
     */
    private static final JSONWrapper mEmptyWrapper = new JSONWrapper();

    private JSONWrapper()
    {
        mObject = null;
    }

    JSONWrapper(Object object)
    {
        mObject = object;
    }

    public JSONWrapper(String s)
    {
        // A string that parses as neither a JSON object nor a JSON array leaves the wrapper empty;
        // it does not hold the string itself.
        mObject = tryParse(s);
    }

    private static Object tryParse(final String s)
    {
        if (s == null)
        {
            return null;
        }

        // Text starting with [ is tried as an array first. Other text is tried as an object and
        // then as an array, so an array preceded by whitespace still parses on the second attempt.
        if (s.startsWith("["))
        {
            try
            {
                return new JSONArray(s);
            }
            catch (JSONException ignored)
            {
            }
        }
        try
        {
            return new JSONObject(s);
        }
        catch (JSONException e)
        {
            try
            {
                return new JSONArray(s);
            }
            catch (JSONException e1)
            {
            }
        }
        return null;
    }

    JSONWrapper get(int i)
    {
        if (mObject instanceof JSONArray)
        {
            try
            {
                // JSONArray.get throws for an index out of range, which the catch turns into the
                // empty wrapper.
                return new JSONWrapper(((JSONArray) mObject).get(i));
            }
            catch (JSONException e)
            {
            }
        }
        return JSONWrapper.empty();
    }

    JSONWrapper get(String s)
    {
        if (mObject instanceof JSONObject)
        {
            // opt returns null for a missing key, giving a wrapper that reports doesNotExist; an
            // explicit JSON null is kept as JSONObject.NULL and so still exists.
            return new JSONWrapper(((JSONObject) mObject).opt(s));
        }
        return JSONWrapper.empty();
    }

    public boolean doesNotExist()
    {
        return mObject == null;
    }

    public boolean exists()
    {
        return !doesNotExist();
    }

    public boolean isObject()
    {
        return mObject instanceof JSONObject;
    }

    public boolean isArray()
    {
        return mObject instanceof JSONArray;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof JSONWrapper)
        {
            // A wrapper equals another wrapper with equal content, or a bare object equal to its
            // content; hashCode uses the content, matching the wrapper-to-wrapper case.
            return Objects.equals(mObject, ((JSONWrapper) o).mObject);
        }
        else
        {
            return Objects.equals(mObject, o);
        }
    }

    @Override
    public int hashCode()
    {
        return Objects.hashCode(mObject);
    }

    @Override
    public String toString()
    {
        if (doesNotExist())
        {
            return "<empty>";
        }

        // Types are tried in the order string, integer, boolean, object, array, and strings are
        // printed in quotes. Other content such as a Long, a Double or JSONObject.NULL falls
        // through to the last line, e.g. 3.5 prints as UNSUPPORTED[3.5].
        String asString = asString();
        if (asString != null)
        {
            return "\"" + asString + "\"";
        }

        Integer asInteger = asInteger();
        if (asInteger != null)
        {
            return String.valueOf(asInteger);
        }

        Boolean asBoolean = asBoolean();
        if (asBoolean != null)
        {
            return String.valueOf(asBoolean);
        }

        JSONObject asJSONObject = asJsonObject();
        if (asJSONObject != null)
        {
            return asJSONObject.toString();
        }

        JSONArray asJsonArray = asJsonArray();
        if (asJsonArray != null)
        {
            return asJsonArray.toString();
        }
        return "UNSUPPORTED[" + mObject + "]";
    }

    public String asString()
    {
        if (!(this.mObject instanceof String))
        {
            return null;
        }
        return (String) this.mObject;
    }

    public String asStringOrThrow(String msg) throws JSONException
    {
        if (!(this.mObject instanceof String))
        {
            throw new JSONException(msg);
        }
        return (String) this.mObject;
    }

    public Boolean asBoolean()
    {
        if (!(this.mObject instanceof Boolean))
            {
            return null;
        }
        return (Boolean) this.mObject;
    }

    public boolean asBooleanOrThrow(String msg) throws JSONException
    {
        Boolean asBoolean = asBoolean();
        if (asBoolean == null)
        {
            throw new JSONException(msg);
        }
        return asBoolean;
    }

    public Integer asInteger()
    {
        // Only a boxed Integer matches; a number that org.json parsed as Long or Double gives
        // null.
        if (!(this.mObject instanceof Integer))
            {
            return null;
        }
        return (Integer) this.mObject;
    }

    public int asIntOrThrow(String msg) throws JSONException
    {
        Integer asInteger = asInteger();
        if (asInteger == null)
        {
            throw new JSONException(msg);
        }
        return (int) asInteger;
    }

    public Collection asCollection()
    {
        if (!(this.mObject instanceof JSONArray))
        {
            return null;
        }

        JSONArray jsonArray = (JSONArray) mObject;
        int length = jsonArray.length();
        ArrayList arrayList = new ArrayList(length);
        for (int i = 0; i < length; i++)
        {
            // Each element is wrapped as a JSONWrapper, so callers cast items of this raw
            // Collection back to JSONWrapper.
            arrayList.add(new JSONWrapper(jsonArray.opt(i)));
        }
        return arrayList;
    }

    Collection asCollectionOrThrow(String msg) throws JSONException
    {
        Collection asCollection = asCollection();
        if (asCollection == null)
        {
            throw new JSONException(msg);
        }
        return asCollection;
    }

    public Object[] mapToArray(Class clazz)
    {
        if (!(this.mObject instanceof JSONArray))
        {
            return null;
        }

        JSONArray jsonArray = (JSONArray) mObject;
        int length = jsonArray.length();
        ArrayList arrayList = new ArrayList(length);
        for (int i = 0; i < length; i++)
        {
            try
            {
                Object element = jsonArray.get(i);
                // The whole result is null if any element's class is not assignable to clazz, e.g.
                // ["a", 5] with String.class; an empty array yields an empty clazz array.
                if (!clazz.isAssignableFrom(element.getClass()))
                {
                    return null;
                }
                arrayList.add(element);
            }
            catch (JSONException ignored)
            {
            }
        }
        // Array.newInstance creates an array whose runtime type is clazz[], so callers can cast
        // the result to String[] and the like.
        return arrayList.toArray((Object[]) Array.newInstance(clazz, arrayList.size()));
    }

    public static JSONWrapper empty()
    {
        return mEmptyWrapper;
    }

    public JSONArray asJsonArray()
    {
        if (!(this.mObject instanceof JSONArray))
        {
            return null;
        }
        return (JSONArray) this.mObject;
    }

    public JSONObject asJsonObject()
    {
        if (!(this.mObject instanceof JSONObject))
        {
            return null;
        }
        return (JSONObject) this.mObject;
    }
}
