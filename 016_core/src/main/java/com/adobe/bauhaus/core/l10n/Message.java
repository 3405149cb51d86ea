/*
 * Looks up localized message texts in property resource bundles and fills in arguments with
 * MessageFormat. getMessage checks the locale with getCheckedLocale and takes that locale's bundle
 * from a per-instance cache, loading it on first use. It then builds the key prefix + "." + id and
 * tries it first with "com.adobe.bauhaus." removed, then in full, and finally falls back to a
 * placeholder text. The supported languages and the fixed response locale are static, shared state
 * filled in by the first instance created. A configured response language replaces every requested
 * locale.
 */
package com.adobe.bauhaus.core.l10n;

import com.adobe.bauhaus.core.Core;
import com.adobe.bauhaus.core.config.ConfigProperties;
import com.adobe.bauhaus.core.logging.ILog;
import com.adobe.bauhaus.core.logging.Log;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class Message
{
    private static final String DOT = ".";

    private static final String DEFAULT_MESSAGEFILENAME = "messages";

    private static final String DEFAULT_BASE_PATH_NAME = "com.adobe.bauhaus.core.l10n."
            + DEFAULT_MESSAGEFILENAME;

    public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;

    /**
     * Shared by all instances. It stays null until the first constructor runs init.
     */
    private static Set supportedLanguages = null;
    
    /**
     * When set, getCheckedLocale returns it for any requested locale.
     */
    private static Locale fixedResponseLocale = null;

    private Locale locale;

    private String keyPrefix;

    public static final String SKIP_PACKAGE = "com.adobe.bauhaus.";

    /**
     * Maps each checked Locale to its loaded ResourceBundle for this instance. It is never
     * cleared.
     */
    private Map localizedMessages;

    private ClassLoader clazzLoader;

    /**
     * Joined with messageFileName by getPathToPropertyFile. The defaults give
     * "com.adobe.bauhaus.core.l10n.messages.messages".
     */
    private String basePathToPropertyFile = DEFAULT_BASE_PATH_NAME;

    private String messageFileName = DEFAULT_MESSAGEFILENAME;

    static Class messageClass;


    /**
     * Empty prefix, so message IDs are used as keys unchanged.
     */
    public Message()
    {
        this(Locale.getDefault(), "");
    }


    public Message(Locale locale, String moduleName)
    {
        init(locale, moduleName);
    }


    public Message(String moduleName)
    {
        init(DEFAULT_LOCALE, moduleName);
    }


    /**
     * Takes effect only for locales not yet cached, because loaded bundles stay in
     * localizedMessages.
     */
    public void setBasePathToPropertyFile(String path)
    {
        basePathToPropertyFile = path;
    }


    public void setMessageFileName(String fileName)
    {
        messageFileName = fileName;
    }


    public void setKeyPrefix(String keyPrefix)
    {
        this.keyPrefix = keyPrefix;
    }


    /**
     * The instance locale still passes through getCheckedLocale, so it can be replaced by English
     * or by the fixed response locale.
     */
    public String getMessage(String messageID, Object[] variableContent)
    {
        return getMessage(locale, messageID, variableContent);
    }


    public String getMessage(Locale locale, String messageID)
    {
        return getMessage(locale, messageID, new Object[0]);
    }


    public String getMessage(String messageID)
    {
        return getMessage(locale, messageID, new Object[0]);
    }


    public String getMessage(Locale locale, String messageID,
            Object[] variableContent)
    {
        assert messageID != null : "messageID must not be null";

        // Null arguments count as none, so MessageFormat is not applied.
        if (variableContent == null)
        {
            variableContent = new Object[0];
        }
        
        // The checked locale is also the cache key, so "de" and Locale("de", "CH") are cached
        // separately.
        locale = getCheckedLocale(locale);

        ResourceBundle messageBundle = loadCachedResourceBundle(locale);

        String localizedString = getStringFromBundle(messageID, messageBundle,
                variableContent);

        return localizedString;
    }


    public void setClazzLoader(ClassLoader clazzLoader)
    {
        this.clazzLoader = clazzLoader;
    }


    public ClassLoader getClazzLoader()
    {
        return clazzLoader;
    }


    private void init(Locale locale, String keyPrefix)
    {
        this.locale = locale;
        this.keyPrefix = keyPrefix;
        localizedMessages = new HashMap();
        // Only the first instance fills the static set and reads "responseLanguage". The
        // configured value must match a listed code exactly, such as "de"; "DE" or "de_DE" only
        // logs a warning.
        if (supportedLanguages == null)
        {
            supportedLanguages = new TreeSet();
            StringTokenizer tokenizer = new StringTokenizer(
                    "da de en es fr it ja nl sv");
            while (tokenizer.hasMoreTokens())
            {
                String language = tokenizer.nextToken();
                supportedLanguages.add(language);
            }
            String fixRespLan = ConfigProperties
                    .getPropertyAsString("responseLanguage");
            if (fixRespLan != null && fixRespLan.trim().length() > 0)
            {
                if (supportedLanguages.contains(fixRespLan))
                {
                    fixedResponseLocale = new Locale(fixRespLan);
                }
                else {
                    getLog().warning(this,"As 'responseLanguage' only 'da de en es fr it ja nl sv' are supported.");
                }
            }
        }
    }


    /**
     * Synchronized on the instance to guard the HashMap. A RuntimeException from loading, such as
     * MissingResourceException, is logged, null is returned and nothing is cached, so the next
     * call tries again.
     */
    private synchronized ResourceBundle loadCachedResourceBundle(Locale locale)
    {
        ResourceBundle messageBundle = (ResourceBundle) localizedMessages
                .get(locale);

        try
        {
            if (messageBundle == null)
            {
                messageBundle = loadResourceBundle(locale);
                localizedMessages.put(locale, messageBundle);
            }
        }
        catch (RuntimeException e)
        {
            ILog log = Core.getInstance().getLog();
            log.error(this, "Message.loadCachedResourceBundle() failed.", e);
        }

        return messageBundle;
    }


    private ResourceBundle loadResourceBundle(Locale locale)
    {
        ResourceBundle resourceBundle = null;
        // The JVM default locale is set to English while getBundle runs, so a requested locale
        // without its own file falls back to the English bundle rather than the machine's default.
        // The class lock keeps concurrent loaders from overlapping their swaps, and finally
        // restores the default.
        synchronized (Message.class)
        {
        Locale oldDefaultLocale = Locale.getDefault();
        Locale.setDefault(DEFAULT_LOCALE);

        try
        {
            // A set class loader is used; otherwise getBundle uses its own default loader.
            if (getClazzLoader() != null)
            {
                resourceBundle = ResourceBundle.getBundle(getPathToPropertyFile(),
                        locale, getClazzLoader());
            }
            else
            {
                resourceBundle = ResourceBundle.getBundle(getPathToPropertyFile(),
                        locale);
            }
        }
        finally
        {
            Locale.setDefault(oldDefaultLocale);
        }
        }

        if (resourceBundle != null)
        {
            getLog().info(
                    this,
                    new StringBuffer().append("Bundle loaded for Locale: ")
                            .append(locale.toString()).toString());
        }

        return resourceBundle;
    }


    private String getPathToPropertyFile()
    {
        return new StringBuffer().append(basePathToPropertyFile).append(DOT)
                .append(messageFileName).toString();
    }


    private String getStringFromBundle(String messageKey,
            ResourceBundle messageBundle, Object[] variableContent)
    {
        String localizedString = null;

        // Prefix "core.io" and ID "err" give "core.io.err".
        String key = createKey(keyPrefix, messageKey);

        try
        {
            // The shortened key is tried first: "com.adobe.bauhaus.core.io.err" becomes
            // "core.io.err". If that is missing, the full key is tried, and then a placeholder
            // naming only the message ID is returned.
            String keyNS = scipPackage(key);
            localizedString = getStringFromBundleFullKey(keyNS, messageBundle,
                    variableContent);
        }
        catch (MissingResourceException missingResourceException)
        {
            try
            {
                localizedString = getStringFromBundleFullKey(key, messageBundle,
                        variableContent);
            }
            catch (MissingResourceException missingResourceException2)
            {
                // The 26 extra characters are the fixed text, 14 in "<msg for key '" and 12 in "'
                // not found>".
                StringBuffer tempStringBuffer = new StringBuffer(messageKey
                        .length() + 26);
                tempStringBuffer.append("<msg for key '").append(messageKey)
                        .append("' not found>");
                localizedString = tempStringBuffer.toString();
            }
        }
        return localizedString;
    }


    private String scipPackage(String key)
    {
        if (key.startsWith(SKIP_PACKAGE))
        {
            return key.substring(SKIP_PACKAGE.length());
        }
        else
        {
            return key;
        }
    }


    private String getStringFromBundleFullKey(String keyInBundle,
            ResourceBundle messageBundle, Object[] variableContent)
            throws MissingResourceException
    {
        String localizedString = messageBundle.getString(keyInBundle);
        // Without arguments the text is returned raw, so apostrophes and braces stay literal. With
        // arguments, MessageFormat quoting rules apply to the stored text.
        if (variableContent.length > 0)
        {
            localizedString = MessageFormat
                    .format(localizedString, variableContent);
        }
        return localizedString;
    }


    private String createKey(String prefix, String messageKey)
    {
        StringBuffer keyInBundle = new StringBuffer(prefix.length()
                + messageKey.length() + 4);
        if (messageKey != null)
        {
            // With an empty prefix no dot is added, giving just the message ID.
            if ("".equals(prefix))
            {
                keyInBundle.append(messageKey);
            }
            else
            {
                keyInBundle.append(prefix).append(DOT).append(messageKey);
            }
        }
        return keyInBundle.toString();
    }


    private ILog getLog()
    {
        ILog log;
        Core instance = Core.getInstance();
        // When Core.getInstance() returns null, a Log instance is used instead, so init can log
        // its warning.
        if (instance != null)
        {
            log = Core.getInstance().getLog();
        }
        else
        {
            log = Log.getInstance("");
        }
        return log;
    }

    
    /**
     * Needs a Message to have been constructed first, since it reads supportedLanguages filled by
     * init. Only the language is checked, after cutting at '_' and lowercasing. Locale("de", "CH")
     * is returned unchanged, Locale("pt") gives English, and null gives English.
     */
    public static Locale getCheckedLocale(Locale proposedLocale)
    {
        if (fixedResponseLocale != null)
        {
            return fixedResponseLocale;
        }
        if (proposedLocale != null)
        {
            String lang = proposedLocale.getLanguage();
            int idx = lang.indexOf('_');
            if (idx >= 0)
            {
                lang = lang.substring(0, idx).toLowerCase();
                proposedLocale = new Locale(lang);
            }
            if (supportedLanguages.contains(lang))
            {
                return proposedLocale;
            }
            else
            {
                return DEFAULT_LOCALE;
            }
        }
        else
        {
            return DEFAULT_LOCALE;
        }
    }


    /**
     * A ClassNotFoundException is turned into NoClassDefFoundError with the same message, so
     * callers need no checked-exception handling.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
