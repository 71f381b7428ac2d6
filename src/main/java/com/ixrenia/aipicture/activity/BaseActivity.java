/*
 * Base activity for the app's screens: it removes the action bar elevation, sets a white light
 * status bar, and reports resume and pause to StatService unless a subclass turns statistics off
 * through isStatisticsEnabled. It also runs the storage permission flow. checkStoragePermission
 * either reports success at once or asks the system for permission, onRequestPermissionsResult
 * stores the outcome in MMKV under FILE_PERMISSION_AUTHOR and calls the onStoragePermissionChanged
 * hook, and hasStoragePermission reads that stored flag back.
 */
package com.ixrenia.aipicture.activity;

import app.misc.StatusBarUtils;
import app.misc.ToastUtils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.mobstat.StatService;
import com.ixrenia.aipicture.R;
import com.ixrenia.pluto.activity.PlutoActivity;
import com.ixrenia.pluto.util.LogUtils;
import com.tencent.mmkv.MMKV;

public class BaseActivity extends PlutoActivity {

    public static final String FILE_PERMISSION_AUTHOR = "file_permission_author";

    private static final int STORAGE_PERMISSION_REQUEST_CODE = 801;

    private static final int REQUEST_CODE_WRITE_STORAGE = 800;
    private static final int REQUEST_CODE_DEFAULT = 100;

    private boolean permissionDenied;

    /**
     * Subclasses override this to skip the StatService calls. It is asked again on every onResume
     * and onPause, so its answer may change over time.
     */
    protected boolean isStatisticsEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        if (this.getSupportActionBar() != null){
            getSupportActionBar().setElevation(0.0f);
        }

        StatusBarUtils.setLightStatusBarColor(this.getWindow(), R.color.white);
    }

    public void checkStoragePermission() {
        boolean hasPermission = (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);

        // When the permission is already granted, the hook is called directly and the MMKV flag is
        // not written, so hasStoragePermission can still return false.
        if (hasPermission)
            onStoragePermissionChanged(true);
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        STORAGE_PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // Only the first result is checked, which is READ_EXTERNAL_STORAGE in the request
            // above. An empty array, as returned for an interrupted request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                MMKV.defaultMMKV().encode(FILE_PERMISSION_AUTHOR, true);
                // đã cấp quyền (Xin quyền file thành công)
                onStoragePermissionChanged(true);
            }
            else {
                // A denial is stored as false and also sets permissionDenied, which nothing in
                // this class clears afterwards; the toast is shown after the hook runs.
                MMKV.defaultMMKV().encode(FILE_PERMISSION_AUTHOR, false);
                // không cấp quyền (Xin quyền file thất bại)
                permissionDenied = true;
                onStoragePermissionChanged(false);
                ToastUtils.showLongToast(BaseActivity.this, "\u672c\u529f\u80fd\u9700\u8981\u4fdd\u5b58\u6587\u4ef6\u6743\u9650\uff0c\u8bf7\u6388\u4e88\u6743\u9650");
            }
        }
    }

    /**
     * Empty hook that subclasses override to react to the outcome, which may come directly from
     * checkStoragePermission or later from the system callback.
     */
    protected void onStoragePermissionChanged(boolean granted) {

    }

    protected boolean hasStoragePermission() {
        return MMKV.defaultMMKV().decodeBool(FILE_PERMISSION_AUTHOR, false);
    }

    protected boolean isPermissionDenied() {
        return permissionDenied;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //baidu
        if (isStatisticsEnabled()) {
            StatService.onResume(this);
        }else {
            LogUtils.info("\u4e0d\u505a\u7edf\u8ba1onResume:" + this.getClass().getSimpleName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //baidu
        if (isStatisticsEnabled()) {
            StatService.onPause(this);
        }else {
            LogUtils.info("\u4e0d\u505a\u7edf\u8ba1onPause:" + this.getClass().getSimpleName());
        }
    }
}
