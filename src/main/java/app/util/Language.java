/*
 * Wraps a language code. Equality and hash use the code alone, while compareTo and toString use
 * Locale's display name in the device's default locale, so sorting orders languages by their shown
 * name; in an English locale "fr" prints as "fr - French".
 */
package app.util;

import java.util.Locale;

public class Language implements Comparable {

    public String code;

    public Language(String code) {
        this.code = code;
    }

    public String getDisplayName(){
        Locale locale = new Locale(code);
        return locale.getDisplayName();
    }
    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof Language))
            return false;

        Language other = (Language) o;
        return other.code.equals(this.code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

    @Override
    public String toString() {
        return code + " - "+ getDisplayName();
    }

    @Override
    public int compareTo(Object o) {
        Language oLang = (Language)o;
        return getDisplayName().compareTo(oLang.getDisplayName());
    }
}
