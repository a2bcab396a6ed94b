package app.permission;

// Receiver of permission request results.
public interface PermissionCallback {
}
