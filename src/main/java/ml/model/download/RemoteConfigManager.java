/*
 * Gives model download code access to remote config values. The manager keeps the "firebaseml"
 * config with a source and two other collaborators, builds type-prefixed keys with buildKey, and
 * persists or deletes small files with writeFile. FirebaseConfigSource, when constructed, parses
 * the rapid_response_client_defaults XML resource into key/value pairs and stores them in the
 * config's default cache. Its getString then reads activated values first, falls back to those
 * defaults, and returns an empty string when neither has the key.
 */
package ml.model.download;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.Log;

import c.d.b.c.h.i.Mb;
import c.d.b.c.h.i.Zb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import kasper.moodbook.R;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RemoteConfigManager {

    /**
     * Example: buildKey("translate", "hash") returns "translate_hash"; a null argument is
     * formatted as the text "null".
     */
    public static String buildKey(String modelType, String keyOrig) {
        return String.format("%s_%s", modelType, keyOrig);
    }

    public final FirebaseRemoteConfig config;
    public final ConfigSource source;
    public final Mb logger;
    public final Zb settings;

    public RemoteConfigManager(RemoteConfigComponent modelManager, ConfigSource source, Mb logger,
                        Zb settings) {
        // Uses the same "firebaseml" name that FirebaseConfigSource passes to get.
        config = modelManager.get("firebaseml");
        this.source = source;
        this.logger = logger;
        this.settings = settings;
    }

    // Writes the data to the file as UTF-8; when the data is null or empty, the file is deleted instead.
    public static void writeFile(File targetDirectory, String fileName, String data)
            throws IOException {
        File chkFile = new File(targetDirectory, fileName);
        if (TextUtils.isEmpty(data)) {
            if (chkFile.exists()) {
                chkFile.delete();
            }
            return;
        }
        // Opening the stream truncates an existing file, so new data replaces the old content
        // instead of being appended.
        FileOutputStream chkStream = new FileOutputStream(chkFile);
        try {
            chkStream.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable e) {
            // On a write failure the stream is closed here, any close error is added to the write
            // error as suppressed, and the write error is rethrown.
            try {
                chkStream.close();
            } catch (Throwable closeError) {
                e.addSuppressed(closeError);
            }
            throw e;
        }
        // Reached only when the write succeeded; an error from this close then propagates to the
        // caller as an IOException.
        chkStream.close();
    }

    public static final class FirebaseConfigSource implements ConfigSource {
        public final FirebaseRemoteConfig config;
        public FirebaseConfigSource(RemoteConfigComponent modelManager) {
            config = modelManager.get("firebaseml");
            // Load the default values from the XML resource into the config.
            Context context = config.context;
            // Stays empty when the resources are null or parsing fails before any entry ends, in
            // which case an empty set of configs is still stored below.
            Map<String, String> defaultsMap = new HashMap<>();
            try {
                Resources resources = context.getResources();
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig",
                            "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    XmlResourceParser xml = resources.getXml(R.xml.rapid_response_client_defaults);
                    // START_TAG records the current tag name, TEXT under a key or value tag fills
                    // that slot, and the END_TAG of an entry commits the pair.
                    int eventType = xml.getEventType();
                    String currentTag = null;
                    String key = null;
                    String value = null;
                    for (; eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                        if (eventType == XmlPullParser.START_TAG) {
                            currentTag = xml.getName();
                        } else if (eventType == XmlPullParser.END_TAG) {
                            // Example: <entry><key>a</key><value>b</value></entry> stores a mapped
                            // to b; an entry with no value tag logs a warning and adds nothing.
                            if (xml.getName().equals("entry")) {
                                if (key != null && value != null) {
                                    defaultsMap.put(key, value);
                                } else {
                                    Log.w("FirebaseRemoteConfig",
                                            "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                // Reset after each entry so a key or value left over from one
                                // entry can never pair with the next.
                                key = null;
                                value = null;
                            }
                            // Cleared on every end tag, so text that follows a closing key or
                            // value tag cannot overwrite the stored key or value.
                            currentTag = null;
                        } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                            switch (currentTag) {
                                case "key":
                                    key = xml.getText();
                                    break;
                                case "value":
                                    value = xml.getText();
                                    break;
                                // Text inside any tag other than key or value is ignored after the
                                // warning.
                                default:
                                    Log.w("FirebaseRemoteConfig",
                                            "Encountered an unexpected tag while parsing the defaults XML.");
                                    break;
                            }
                        }
                    }
                }
            } catch (XmlPullParserException | IOException e) {
                // Pairs gathered before the error stay in the map and are still stored by the next
                // block.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }
            // A separate try, so a parse failure above does not stop the gathered defaults from
            // being stored.
            try {
                ConfigContainer.Builder defaultsBuilder = ConfigContainer.newBuilder();
                defaultsBuilder.replaceConfigsWith(defaultsMap);
                ConfigContainer defaults = defaultsBuilder.build();
                // The defaults go into the same cache that getString uses as its fallback.
                config.defaultConfigsCache.putWithoutWaitingForDiskWrite(defaults);
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            }
        }

        // Looks the key up in the first value source, then the second; falls back to an empty string.
        public final String getString(String key) {
            ConfigGetParameterHandler getHandler = config.getHandler;
            // Activated values take precedence: a key present in both caches returns its activated
            // value.
            String value = ConfigGetParameterHandler.getStringFromCache(getHandler.activatedConfigsCache, key);
            if (value == null) {
                // Example: a key found only in the XML defaults returns its default value; a key
                // in neither cache logs a warning and yields "".
                value = ConfigGetParameterHandler.getStringFromCache(getHandler.defaultConfigsCache, key);
                if (value == null) {
                    Log.w("FirebaseRemoteConfig",
                            String.format("No value of type '%s' exists for parameter key '%s'.", "String", key));
                    value = "";
                }
            }
            return value;
        }
    }

    /**
     * Declares no methods; FirebaseConfigSource implements it, and the manager keeps an instance
     * as its source.
     */
    public interface ConfigSource {
    }

}
