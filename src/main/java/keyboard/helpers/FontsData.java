/*
 * Holds the settings of one font style in public fields that other code sets and reads: a JSON
 * array of characters, a name, prefix and postfix strings, a supported version number and several
 * flags. toString builds a one-line dump of them.
 */
package keyboard.helpers;

import java.io.Serializable;

import org.json.JSONArray;

public class FontsData implements Serializable {

    /**
     * Transient, so default Java serialization leaves it out, and a deserialized copy has it null.
     */
    public transient JSONArray charactersArray;
    public boolean isDefault;
    public boolean reverse;
    public boolean pro;
    public int supportedVersion;
    public boolean languageSupport;
    public String prefix;
    public String postfix;
    public boolean keyboard;
    public String name;
    public boolean enabled;

    @Override
    public String toString() {
        return "FontsDataNew{" +
                "charactersArray=" + charactersArray +
                ", isDefault=" + isDefault +
                ", reverse=" + reverse +
                ", pro=" + pro +
                ", supported_ver=" + supportedVersion +
                ", language_support=" + languageSupport +
                ", prefix='" + prefix + '\'' +
                ", postfix='" + postfix + '\'' +
                ", keyboard=" + keyboard +
                ", name='" + name + '\'' +
                '}';
    }
}
