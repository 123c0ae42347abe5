/*
 * Stores FIDO ASM registrations and per-AAID registration counters in one JSON file in the app's
 * no-backup files directory. Each public method reads the whole file through readFile, edits the
 * parsed JSONObject and writes all of it back through writeFile, so every change is a full
 * rewrite. Registrations nest as uid, then AAID, then trusted facet ID, then an array of {keyID,
 * keyHandle} objects. Counters sit beside the uid keys at the top level under "RegistrationCount-"
 * plus the AAID. A missing or unparseable file reads as an empty object.
 */
package com.mellarel.security.fidoauthenticators;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class JSONFileFidoASMPersistence implements FidoASMPersistence
{
    private static final Logger LOG = LoggerFactory.getLogger(JSONFileFidoASMPersistence.class);

    @Override
    public FidoASMPersistenceAppRegistration[] getRegistrations(Context c, String uid, String aaid)
    {
        try
        {
            // Keyed by trusted facet ID; because this is a HashMap, the order of the returned
            // array does not follow the file order.
            Map<String, List<FidoASMPersistenceKeyHandle>> installedRegistrations = new HashMap<>();

            JSONObject json = readFile(c).optJSONObject(uid);
            // A uid or AAID with no entry gives an empty array rather than null.
            if (json == null)
            {
                return new FidoASMPersistenceAppRegistration[]{};
            }
            JSONObject aaidRegistrations = json.optJSONObject(aaid);
            if (aaidRegistrations == null)
            {
                return new FidoASMPersistenceAppRegistration[]{};
            }
            Iterator<String> appIDs = aaidRegistrations.keys();
            while (appIDs.hasNext())
            {
                String trustedFacetID = appIDs.next();
                // getJSONArray, getJSONObject and getString throw if a facet value is not an array
                // or an entry lacks keyID or keyHandle; the catch below then drops everything
                // collected so far and returns an empty array.
                JSONArray registrationsForAppID = aaidRegistrations.getJSONArray(trustedFacetID);
                List<FidoASMPersistenceKeyHandle> registrations = new ArrayList<>();
                for (int i = 0; i < registrationsForAppID.length(); i++)
                {
                    JSONObject registration = registrationsForAppID.getJSONObject(i);
                    String keyID = registration.getString("keyID");
                    String keyHandle = registration.getString("keyHandle");
                    registrations.add(new FidoASMPersistenceKeyHandle(keyID, keyHandle));
                }
                installedRegistrations.put(trustedFacetID, registrations);
            }

            // Flattens the map into one FidoASMPersistenceAppRegistration per facet, each holding
            // that facet's key handles in stored order.
            FidoASMPersistenceAppRegistration[] appRegistrations = new FidoASMPersistenceAppRegistration[installedRegistrations.size()];
            int i = 0;
            for (Map.Entry<String, List<FidoASMPersistenceKeyHandle>> e : installedRegistrations.entrySet())
            {
                String trustedFacetID = e.getKey();
                FidoASMPersistenceKeyHandle[] keyHandles = new FidoASMPersistenceKeyHandle[e.getValue().size()];
                e.getValue().toArray(keyHandles);
                appRegistrations[i] = new FidoASMPersistenceAppRegistration(trustedFacetID, keyHandles);
                i++;
            }
            return appRegistrations;
        }
        catch (JSONException e)
        {
            LOG.info("getRegistrations encountered JSONException: " + e.getMessage());
        }
        return new FidoASMPersistenceAppRegistration[]{};
    }

    @Override
    public void addRegistration(Context c,
                                String uid,
                                String aaid,
                                String trustedFacetID,
                                String keyID,
                                String keyHandle)
    {
        try
        {
            JSONObject json = readFile(c);
            JSONObject uidRegistrations = json.optJSONObject(uid);
            if (uidRegistrations == null)
            {
                uidRegistrations = new JSONObject();
            }
            JSONObject aaidRegistrations = uidRegistrations.optJSONObject(aaid);
            if (aaidRegistrations == null)
            {
                aaidRegistrations = new JSONObject();
            }
            // Missing uid, AAID or facet levels are created empty here. The new entry is appended
            // without checking for an existing keyID, so adding the same keyID twice stores two
            // entries, and delete and update later act only on the first.
            JSONArray appIdRegistrations = aaidRegistrations.optJSONArray(trustedFacetID);
            if (appIdRegistrations == null)
            {
                appIdRegistrations = new JSONArray();
            }
            JSONObject newInternalRegistration = new JSONObject();
            newInternalRegistration.put("keyID", keyID);
            newInternalRegistration.put("keyHandle", keyHandle);
            appIdRegistrations.put(newInternalRegistration);
            // The puts chain back up the tree because newly created levels are not yet attached to
            // json; for levels that already existed they store the same reference again.
            aaidRegistrations.put(trustedFacetID, appIdRegistrations);
            uidRegistrations.put(aaid, aaidRegistrations);
            json.put(uid, uidRegistrations);

            // A write failure is only logged inside writeFile, so this method returns normally
            // either way.
            writeFile(c, json);
        }
        catch (JSONException e)
        {
            LOG.debug("addRegistration encountered JSONException, resetting registrations: " + e.getMessage());
        }
    }

    @Override
    public void deleteRegistration(Context c, String uid, String aaid, String trustedFacetID, String keyID)
    {
        try
        {
            JSONObject json = readFile(c);

            JSONObject uidRegistrations = json.optJSONObject(uid);
            if (uidRegistrations == null)
            {
                return;
            }

            JSONObject aaidRegistrations = uidRegistrations.optJSONObject(aaid);
            if (aaidRegistrations == null)
            {
                return;
            }
            // If trustedFacetID is empty, delete all registrations of this AAID.
            if (trustedFacetID.equals(""))
            {
                LOG.info("Removing all registrations for aaid" + aaid);
                uidRegistrations.remove(aaid);
                json.put(uid, uidRegistrations);
                writeFile(c, json);
                return;
            }

            JSONArray appIdRegistrations = aaidRegistrations.optJSONArray(trustedFacetID);
            if (appIdRegistrations == null)
            {
                return;
            }

            // Only the first entry with a matching keyID is removed; entries that are not objects
            // are skipped, and an entry without keyID is read as an empty string.
            for (int i = 0; i < appIdRegistrations.length(); i++)
            {
                JSONObject internalRegistration = appIdRegistrations.optJSONObject(i);
                if (internalRegistration == null)
                {
                    LOG.error("appIdRegistrations should contain jsonObjects but it somehow contains something else");
                    continue;
                }
                String foundKeyID = internalRegistration.optString("keyID", "");
                if (foundKeyID.equals(keyID))
                {
                    appIdRegistrations.remove(i);
                    break;
                }
            }

            // Empty levels are pruned bottom-up, facet then AAID then uid, so a deletion that
            // empties a branch removes it from the file. Example: deleting the only key of a uid's
            // only facet leaves no trace of that uid.
            if (appIdRegistrations.length() == 0)
            {
                aaidRegistrations.remove(trustedFacetID);
            }
            else
            {
                aaidRegistrations.put(trustedFacetID, appIdRegistrations);
            }

            if (aaidRegistrations.length() == 0)
            {
                uidRegistrations.remove(aaid);
            }
            else
            {
                uidRegistrations.put(aaid, aaidRegistrations);
            }

            if (uidRegistrations.length() == 0)
            {
                json.remove(uid);
            }
            else
            {
                json.put(uid, uidRegistrations);
            }

            // Written even when no keyID matched, in which case the content is unchanged.
            writeFile(c, json);
        }
        catch (JSONException e)
        {
            LOG.debug("addRegistration encountered JSONException, resetting registrations: " + e.getMessage());
        }
    }

    @Override
    public void updateKeyHandle(Context c,
                                final String uid,
                                final String aaid,
                                final String trustedFacetID,
                                final String keyID,
                                final String keyHandle)
    {
        try
        {
            JSONObject json = readFile(c);

            // Unlike addRegistration, a missing uid, AAID or facet node is not created here: it is
            // logged and nothing is written.
            JSONObject uidRegistrations = json.optJSONObject(uid);
            if (uidRegistrations == null)
            {
                LOG.error("Failed to find caller ID node when updating key handle!");
                return;
            }

            JSONObject aaidRegistrations = uidRegistrations.optJSONObject(aaid);
            if (aaidRegistrations == null)
            {
                LOG.error("Failed to find aaid node when updating key handle!");
                return;
            }

            JSONArray appIdRegistrations = aaidRegistrations.optJSONArray(trustedFacetID);
            if (appIdRegistrations == null)
            {
                LOG.error("Failed to find app ID node when updating key handle!");
                return;
            }

            // Create our new internal registration structure.
            JSONObject newInternalRegistration = new JSONObject();
            newInternalRegistration.put("keyID", keyID);
            newInternalRegistration.put("keyHandle", keyHandle);

            // The matched entry is removed and the new one appended, so the updated registration
            // moves to the end of the facet's array. With no match the array is left as it is but
            // is still written back.
            for (int i = 0; i < appIdRegistrations.length(); i++)
            {
                JSONObject internalRegistration = appIdRegistrations.optJSONObject(i);
                if (internalRegistration == null)
                {
                    LOG.error("appIdRegistrations should contain jsonObjects but it somehow contains something else");
                    continue;
                }
                String foundKeyID = internalRegistration.optString("keyID", "");
                if (foundKeyID.equals(keyID))
                {
                    // Delete old registration and replace it with the new registration.
                    appIdRegistrations.remove(i);
                    appIdRegistrations.put(newInternalRegistration);
                    break;
                }
            }

            // Save our transformed json back to the persisted string.
            aaidRegistrations.put(trustedFacetID, appIdRegistrations);
            uidRegistrations.put(aaid, aaidRegistrations);
            json.put(uid, uidRegistrations);
            writeFile(c, json);
        }
        catch (JSONException e)
        {
            LOG.debug("updateKeyHandle encountered exception: " + e.getMessage());
        }
    }

    @Override
    public String getRegistrationCount(Context c, String aaid)
    {
        JSONObject json = readFile(c);
        // Counters are stored as strings, and an AAID with no stored counter reads as "1".
        return json.optString("RegistrationCount-" + aaid, "1");
    }

    @Override
    public void setRegistrationCount(Context c, String aaid, String regCount)
    {
        // The read sits outside the try because readFile handles its own errors and always returns
        // an object; only the put can raise JSONException here.
        JSONObject json = readFile(c);
        try
        {
            json.put("RegistrationCount-" + aaid, regCount);
            writeFile(c, json);
        }
        catch (JSONException e)
        {
            LOG.debug("setRegistrationCount encountered error", e);
        }
    }

    // region Helpers
    private static String readFileAsString(String filePath) throws java.io.IOException
    {
        StringBuilder fileData = new StringBuilder();
        try (BufferedReader reader =
                     new BufferedReader(new FileReader(filePath)))
        {
            String line;
            // readLine strips line endings, so each line is re-terminated with a newline; the JSON
            // parser ignores this whitespace.
            while ((line = reader.readLine()) != null)
            {
                fileData.append(line);
                fileData.append('\n');
            }
        }
        return fileData.toString();
    }

    private static JSONObject readFile(Context c)
    {
        File f = new File(c.getNoBackupFilesDir(), "com.mellarel.fido.asm.json");
        try
        {
            // A file that does not exist yet raises IOException and reads as an empty object.
            // Unparseable content also reads as empty, so the next write replaces every stored
            // registration and counter.
            String file_string = readFileAsString(f.getPath());
            return new JSONObject(file_string);
        }
        catch (IOException e)
        {
            LOG.debug("asm json file doesn't exist, returning default value");
            return new JSONObject();
        }
        catch (JSONException e)
        {
            LOG.error("Can't parse asm json file! RESETTING CREDENTIALS", e);
            return new JSONObject();
        }
    }

    private static void writeFile(Context c, JSONObject json)
    {
        File f = new File(c.getNoBackupFilesDir(), "com.mellarel.fido.asm.json");
        File tmp = new File(c.getNoBackupFilesDir(), "com.mellarel.fido.asm.json.tmp");
        // The data is written to a temporary file that is then renamed over the old one, so the
        // old file stays intact if writing fails. IO errors are only logged, so callers are
        // not told that a write failed.
        try (FileOutputStream out = new FileOutputStream(tmp);
             BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out)))
        {
            writer.write(json.toString());
            writer.flush();
            // flush pushes the buffered text into the stream and sync asks the OS to commit it to
            // storage, so the data is on disk before the rename replaces the old file.
            out.getFD().sync();
        }
        catch (IOException e)
        {
            LOG.error("can't write to asm json file", e);
            return;
        }
        // If the rename fails, the old file is kept and the temporary file stays behind;
        // FileOutputStream truncates it on the next write.
        if (!tmp.renameTo(f))
        {
            LOG.error("can't replace asm json file");
        }
    }

}
