/*
 * Single shared holder whose settings field stays null until other code assigns it.
 */
package ucrop.listeners;

import settings.CropSettings;

public class CropSettingsHolder {
    public CropSettings settings;
    public static final CropSettingsHolder INSTANCE = new CropSettingsHolder();

}
