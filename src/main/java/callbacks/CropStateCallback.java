package callbacks;

/**
 * The crop screen's state callback type. CropActivityCallback, its one implementation, overrides
 * nothing, so it declares no methods.
 */
public interface CropStateCallback {
}
