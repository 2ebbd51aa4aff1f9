/*
 * One class plays several roles, chosen by the constructor, and keeps its state in the single data
 * field. The shared instance holds an LruCache, the no-argument constructor a HashSet, the File
 * constructor a read-only RandomAccessFile, and the two-argument constructor any given object. The
 * methods that cast data treat it as a Releasable, a PermissionListener, a Type or a String, so
 * data must hold the matching type.
 */
package download;

import adapter.Call;
import adapter.CallAdapter;
import adapter.CallFuture;

import android.app.Activity;
import android.content.Context;

import async.FutureCallback;

import lifecycle.Releasable;

import listeners.PermissionListener;

import permission.PermissionCallback;
import permission.PermissionHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.lang.reflect.Type;
import java.util.HashSet;

public final class Singleton implements CallAdapter, PermissionHandler {
    public static volatile Singleton instance;
    // Selects the role this instance plays; toString depends on it.
    public final int mode;
    public Object data;

    public Singleton(int mode) {
        this.mode = mode;
    }

    /**
     * Double-checked locking; the volatile field makes other threads see only a fully built
     * instance.
     */
    public static Singleton getInstance() {
        if (instance == null) {
            synchronized (Singleton.class) {
                if (instance == null) {
                    Singleton created = new Singleton(0);
                    created.data = null;
                    created.data = new LruCache();
                    instance = created;
                }
            }
        }
        return instance;
    }

    public void release() {
        ((Releasable) data).release();
    }

    public Singleton(Object data, int mode) {
        this.mode = mode;
        this.data = data;
    }

    public Singleton() {
        this.mode = 7;
        this.data = new HashSet<>();
    }

    public Singleton(File file) throws FileNotFoundException {
        this.mode = 3;
        data = new RandomAccessFile(file, "r");
    }

    @Override
    public boolean hasPermission(Context context, String permission) {
        if (context == null) return false;
        // The result 0 is PackageManager.PERMISSION_GRANTED.
        return context.checkPermission(
                permission, android.os.Process.myPid(), android.os.Process.myUid()) == 0;
    }

    @Override
    public void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        // The callback must be a PermissionListener, and it replaces whatever data held. The
        // request code is always 1.
        this.data = (PermissionListener) callback;
        activity.requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission's result is reported: -1 calls onDenied and 0 calls onGranted.
        if (grantResults.length > 0) {
            PermissionListener listener = (PermissionListener) this.data;
            if (listener != null) {
                int permissionResult = grantResults[0];
                if (permissionResult == -1) {
                    listener.onDenied(permissions[0]);
                } else if (permissionResult == 0) {
                    listener.onGranted();
                }
            }
        }
    }

    @Override
    public Type responseType() {
        return (Type) this.data;
    }

    @Override
    public Object adapt(Call call) {
        CallFuture future = new CallFuture(call);
        call.enqueue(new FutureCallback(future, 1));
        return future;
    }

    @Override
    public String toString() {
        // Only mode 4 has custom text; for example, data "x" gives "<x>".
        switch (mode) {
            case 4:
                return "<" + ((String) this.data) + '>';
            default:
                return super.toString();
        }
    }
}
