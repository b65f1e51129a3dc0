package settings;

/**
 * The crop screen's settings type held by CropSettingsHolder. Nothing reads any setting from it.
 */
public class CropSettings {
}
