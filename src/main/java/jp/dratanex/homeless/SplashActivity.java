/*
 * Shows a splash image loaded from the assets folder, then after a 3-second delay asks for runtime
 * permissions. Once they are granted, it launches the activity named by the manifest meta-data key
 * gameworks_jump_activity and finishes itself. The permission set is storage and network, plus
 * phone only when the manifest requests READ_PHONE_STATE. A refusal shows a toast and, in some
 * cases, a settings dialog; the game is not started on that path.
 */
package jp.dratanex.homeless;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.brineria.gameworks_payment_java.utility.GLog;
import com.brineria.gwjniutils.gwcoreutils.permission.AndPermission;
import com.brineria.gwjniutils.gwcoreutils.permission.Permission;
import com.brineria.gwjniutils.gwcoreutils.permission.PermissionListener;
import com.brineria.gwjniutils.gwcoreutils.permission.Rationale;
import com.brineria.gwjniutils.gwcoreutils.permission.RationaleListener;
import com.pujiadev.homeless.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Milliseconds passed to postDelayed.
     */
    private final int SPLASH_DISPLAY_LENGHT = 3000; // 延迟3秒
    private Handler handler;
    ImageView imgView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
        setContentView(R.layout.activity_splash_launcher);
        imgView = findViewById(R.id.splashView);
        imgView.setVisibility(View.VISIBLE);
        imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // onCreate already runs on the UI thread, so this block executes at once rather than being
        // queued.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Loading splash image background
                getImageResource("pujia8_splash.png", imgView);

                GLog.Log("SplashActivity", "Loading splash");
                // Created on the main thread, so the delayed runnable also runs there.
                handler = new Handler();
                handler.postDelayed(new Runnable() { // 使用handler的postDelayed实现延时跳转
                    public void run() {
                        Log.d("SplashLauncherActivity", "Loading completed.");
                        reqPermissions();
                    }
                }, SPLASH_DISPLAY_LENGHT);
            }
        });
    }

    /**
     * Back is consumed so the splash cannot be backed out of.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        return (keyCode == KeyEvent.KEYCODE_BACK) || (super.onKeyDown(keyCode, event));
    }

    /**
     * Opens the asset by name. If opening fails, the error is printed and decoding proceeds with a
     * null stream. Any other exception is caught and printed without changing the view.
     */
    public void getImageResource(String path_limt, ImageView view ) {
        try {
            AssetManager am = this.getAssets();
            InputStream is = null;
            try {
                is = am.open(path_limt);

            } catch (IOException e) {
                e.printStackTrace();
            }
            BitmapFactory.Options opts = new BitmapFactory.Options();
            Bitmap bmp = BitmapFactory.decodeStream(is, null, opts);
            if (is != null) {
                is.close();
            }
            view.setImageBitmap(bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not call super, so nothing, including view state, is written to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void reqPermissions() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestPermission(SplashActivity.this);
            }
        });
    }

    //调用游戏
    private void game_StartMainActivity() {
        try
        {
            // Action MAIN and this app's package are set first; setClass below then makes the
            // intent explicit.
            Intent mainIntent = new Intent();
            mainIntent.setAction(Intent.ACTION_MAIN);
            mainIntent.setPackage(getPackageName());

            String jumpActivity = getJumpActivity();
            // Without the meta-data entry, the method returns without starting anything or
            // finishing the splash.
            if (jumpActivity == null){
                GLog.LogError("no gameworks_jump_activity found in metadata,exit");
                return;
            }

            mainIntent.setClass(this,Class.forName(jumpActivity));
            // finish() only marks the splash for closing, so the startActivity call right after it
            // still launches the game from this context.
            finish();
            startActivity(mainIntent);
        }
        catch(ClassNotFoundException e)
        {
            // A meta-data name that matches no class closes the splash without starting a game.
            e.printStackTrace();
            finish();
        }
    }

    private String getJumpActivity()
    {
        String JumpName = null;
        try {
            ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            // Reads the class name from the application's meta-data; a missing key gives null.
            JumpName = applicationInfo.metaData.getString("gameworks_jump_activity");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return JumpName;
    }

    private void requestPermission(final Activity activity){
        String[] declared_permissions;
        // Checks the manifest's requested permissions, so PHONE is asked for only when the app
        // declares READ_PHONE_STATE.
        if (checkPermissionDefine(Manifest.permission.READ_PHONE_STATE))
            declared_permissions = concatArray(Permission.STORAGE,
                    Permission.NETWORK, Permission.PHONE);
        else
            declared_permissions = concatArray(Permission.STORAGE,
                    Permission.NETWORK);

        // Code 104 is what onFailed checks before showing the storage toast; 300 is the request
        // code given to the settings dialog.
        AndPermission.with(activity)
                .requestCode(104)
                .permission(declared_permissions)
                .callback(new PermissionListener() {

                    @Override
                    public void onSucceed(int requestCode,
                                          List<String> grantedPermissions) {
                        // Only this success path continues to the game.
                        game_StartMainActivity();
                    }

                    @Override
                    public void onFailed(int requestCode,
                                         List<String> deniedPermissions) {
                        if (requestCode == 104) {
                            showToast(activity, "存储权限申请被拒绝，应用程序可能无法正常启动");
                        }

                        // When the library reports a refused permission as always denied, a dialog
                        // leading to the settings screen is shown instead.
                        if (AndPermission.hasAlwaysDeniedPermission(activity,
                                deniedPermissions)) {
                            AndPermission.defaultSettingDialog(activity, 300)
                                    .show();
                        }
                    }
                })
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(
                            int requestCode, final Rationale rationale) {
                        // Shows the library's rationale dialog for the pending request.
                        AndPermission.rationaleDialog(activity, rationale)
                                .show();
                    }
                }).start();
    }

    private void showToast(final Activity context, final CharSequence text) {
        // A null activity or text is ignored; otherwise the toast is posted to that activity's UI
        // thread.
        if (context == null || text == null)
            return;

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private boolean checkPermissionDefine(String permissionString){
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        String[] pers = info.requestedPermissions;
        // Exact string match against each declared permission, returning on the first hit.
        for (String strPer : pers){
            if (strPer.equals(permissionString)){
                return true;
            }
        }
        return false;
    }

    /**
     * Copies first into an array sized for all inputs, then appends each rest array in order. For
     * example, [a, b] with [c] and [d, e] gives [a, b, c, d, e], with the first array's runtime
     * type.
     */
    public static <T> T[] concatArray(T[] first, T[]... rest) {
        int totalLength = first.length;
        for (T[] array : rest) {
            totalLength += array.length;
        }
        T[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
