/*
 * Full-screen live-streaming screen that reads its settings from Intent extras, builds a
 * RESConfig, prepares a RESClient and shows the camera preview on a TextureView until the user
 * starts pushing to the given RTMP address. onCreate sets up the window and orientation first,
 * then the stream config; the preview begins only when the TextureView reports its surface. The
 * start button toggles streaming, shake events and upload-speed reports retune bitrate and frame
 * rate on the running client, and onDestroy tears it all down. A null resClient marks failed
 * setup, and most handlers check for it before acting.
 */
package com.evnedor.pushlivelib.acitivty;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.evnedor.pushlivelib.R;
import com.evnedor.pushlivelib.client.RESClient;
import com.evnedor.pushlivelib.core.listener.RESConnectionListener;
import com.evnedor.pushlivelib.core.listener.RESVideoChangeListener;
import com.evnedor.pushlivelib.filter.hardvideofilter.BaseHardVideoFilter;
import com.evnedor.pushlivelib.filter.hardvideofilter.ColorMixHardFilter;
import com.evnedor.pushlivelib.filter.hardvideofilter.HardVideoGroupFilter;
import com.evnedor.pushlivelib.filter.hardvideofilter.OriginalHardVideoFilter;
import com.evnedor.pushlivelib.filter.hardvideofilter.WhiteningHardVideoFilter;
import com.evnedor.pushlivelib.filter.softvideofilter.DoNothingFilterSoft;
import com.evnedor.pushlivelib.listener.NetListener;
import com.evnedor.pushlivelib.listener.ShakeListener;
import com.evnedor.pushlivelib.model.RESConfig;
import com.evnedor.pushlivelib.model.RESConfig.DirectionMode;
import com.evnedor.pushlivelib.model.Size;
import com.evnedor.pushlivelib.tools.CheckAudioPermission;
import com.evnedor.pushlivelib.view.AspectTextureView;

import java.util.LinkedList;

public class PushActivity extends Activity implements RESConnectionListener, RESVideoChangeListener, TextureView.SurfaceTextureListener, View.OnClickListener, ShakeListener.OnShakeListener, NetListener.UpStreamSpeedListener {

    private Handler mainHander;
    private View ll_state;
    private int surfaceWidth;
    private int surfaceHeight;
    private SurfaceTexture texture;
    private boolean started;
    private RESClient resClient;
    private RESConfig resConfig;
    protected int filtermode = RESConfig.FilterMode.HARD;
    private boolean isOritationLanscape;
    private ShakeListener listener;
    private AspectTextureView txv_preview;
    private ImageView btn_flash;
    private boolean openFlash;
    private NetListener instance;
    private int bit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracks whether the start button has put the client into streaming; onClick flips it and
        // onDestroy reads it.
        started = false;
        // The speed listener is registered before any streaming, but reports are only started by
        // instance.onStart() when the user presses start.
        instance = NetListener.getInstance();
        instance.setSpeedListener(this);
        // Runs before super.onCreate and setContentView because Window.requestFeature must be
        // called before content is set.
        initeSetting();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_live);
        txv_preview = findViewById(R.id.txv_preview);
        // Must follow setContentView, since it looks up the preview, buttons and state view.
        initeStreamConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts shake detection on every resume; it is stopped only in onDestroy.
        if (listener != null) listener.start();
    }

    private void initeSetting() {
        listener = new ShakeListener(getApplicationContext());
        listener.setOnShakeListener(this);
        Window win = getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //设置全屏
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //去掉标题
        win.requestFeature(Window.FEATURE_NO_TITLE);
        // A missing extra defaults to portrait.
        isOritationLanscape = getIntent().getBooleanExtra("oritation_landscape", false);
        if (isOritationLanscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initeStreamConfig() {
        // Intent defaults are 1280x720 at 20 fps. coding 1 selects the soft filter mode and any
        // other value keeps the hard one.
        int mVideoWidth = getIntent().getIntExtra("res_w", 1280);
        int mVideoHeight = getIntent().getIntExtra("res_h", 720);
        int mFrameRate = getIntent().getIntExtra("frame_rate", 20);
        boolean isCheck = getIntent().getBooleanExtra("isCheck", true);
        int coding = getIntent().getIntExtra("coding", 0);
        if (coding == 1) {
            filtermode = RESConfig.FilterMode.SOFT;
        }
        String mStreamingUrl = getIntent().getStringExtra("push_url");
        // Kept in a field so onShake can restore it; multiplied by 1024 when applied, so the
        // default 500 becomes 512000.
        bit = getIntent().getIntExtra("bit", 500);
        findViewById(R.id.btn_start).setOnClickListener(this);
        findViewById(R.id.btn_swap).setOnClickListener(this);
        btn_flash = findViewById(R.id.btn_flash);
        btn_flash.setOnClickListener(this);
        ll_state = findViewById(R.id.ll_state);
        txv_preview.setSurfaceTextureListener(this);
        resClient = new RESClient();
        resConfig = RESConfig.obtain();
        resConfig.setFilterMode(filtermode);
        resConfig.setTargetVideoSize(new Size(mVideoWidth, mVideoHeight));
        resConfig.setBitRate(bit * 1024);
        resConfig.setVideoFPS(mFrameRate);
        resConfig.setRenderingMode(RESConfig.RenderingMode.OpenGLES);
        resConfig.setDefaultCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // If there is no front camera, cameraIdOf returns 0, so the orientation of camera 0 is
        // read instead.
        Camera.getCameraInfo(cameraIdOf(Camera.CameraInfo.CAMERA_FACING_FRONT), cameraInfo);
        int frontDirection = cameraInfo.orientation;
        Camera.getCameraInfo(cameraIdOf(Camera.CameraInfo.CAMERA_FACING_BACK), cameraInfo);
        int backDirection = cameraInfo.orientation;
        // direction mode flags depend on the sensor orientation of each camera
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Example: in portrait, a front sensor at 90 gives flip plus rotate 270, any other
            // value flip plus rotate 90; a back sensor at 90 gives rotate 90, otherwise rotate
            // 270.
            resConfig.setFrontCameraDirectionMode(DirectionMode.FLAG_DIRECTION_FLIP_HORIZONTAL
                    | (frontDirection == 90 ? DirectionMode.FLAG_DIRECTION_ROATATION_270 : DirectionMode.FLAG_DIRECTION_ROATATION_90));
            resConfig.setBackCameraDirectionMode((backDirection == 90 ? DirectionMode.FLAG_DIRECTION_ROATATION_90 : DirectionMode.FLAG_DIRECTION_ROATATION_270));
        } else {
            // In landscape a back sensor at 90 needs no rotation and anything else gets 180; the
            // front camera gets 180 at 90, otherwise 0, and is always flipped.
            resConfig.setBackCameraDirectionMode(((backDirection == 90 ? DirectionMode.FLAG_DIRECTION_ROATATION_0 : DirectionMode.FLAG_DIRECTION_ROATATION_180)));
            resConfig.setFrontCameraDirectionMode(((frontDirection == 90 ? DirectionMode.FLAG_DIRECTION_ROATATION_180 : DirectionMode.FLAG_DIRECTION_ROATATION_0))
                    | DirectionMode.FLAG_DIRECTION_FLIP_HORIZONTAL);
        }
        resConfig.setRtmpAddr(mStreamingUrl);
        try {
            // Probes by opening the camera; on failure resClient is nulled and the method returns
            // before listeners or filters are set, so the null checks elsewhere skip all client
            // calls.
            if (!booleanisCameraUseable()) {
                resClient = null;
                Toast.makeText(getApplicationContext(), "请在应用权限管理开启摄像头和拍照权限", Toast.LENGTH_LONG).show();
                return;
            }
            if (!resClient.prepare(resConfig)) {
                resClient = null;
                Log.e("xf", "prepare,failed!!");
                Toast.makeText(this, "RESClient prepare failed", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            resClient = null;
            return;
        }
        resClient.getVideoSize();
        Log.d("xf", "version=" + resClient.getVertion());
        resClient.setConnectionListener(this);
        resClient.setVideoChangeListener(this);
        // coding 0 installs a hard filter group of original, whitening and, when isCheck is true
        // (the default), a color mix; any other coding gets a DoNothingFilterSoft soft filter.
        if (coding == 0) {
            LinkedList<BaseHardVideoFilter> baseHardVideoFilters = new LinkedList<>();
            baseHardVideoFilters.add(new OriginalHardVideoFilter(null, null));
            baseHardVideoFilters.add(new WhiteningHardVideoFilter());
            if (isCheck) {
                baseHardVideoFilters.add(new ColorMixHardFilter(0.6f, 0.6f, 0.6f, 0.3f));
            }
            resClient.setHardVideoFilter(new HardVideoGroupFilter(baseHardVideoFilters));
        } else {
            resClient.setSoftVideoFilter(new DoNothingFilterSoft());
        }
    }

    /**
     * The id of the first camera facing that way; the first camera when none does.
     */
    private static int cameraIdOf(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // With no cameras the loop never runs and 0 is returned.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) return id;
        }
        return 0;
    }

    /**
     * Camera.open() opens the first back-facing camera and returns null when there is none, so the
     * getParameters call then throws and the result is false; the camera is released whether or
     * not the probe succeeded.
     */
    public static boolean booleanisCameraUseable() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        if (mCamera != null) mCamera.release();
        return canUse;
    }

    @Override
    public void onOpenConnectionResult(int result) {
        Log.d("xf", result + "----");
        // Result 0 shows the state view; any other result hides it.
        ll_state.setVisibility(result == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onWriteError(int errno) {
        // Only errno 9 is handled, by stopping and restarting the stream; other write errors are
        // ignored.
        if (errno == 9) {
            resClient.stopStreaming();
            resClient.startStreaming();
            Toast.makeText(getApplicationContext(), "errno==9,restarting", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCloseConnectionResult(int result) {
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The preview starts only if prepare succeeded; the surface and its size are stored
        // whether or not it did.
        if (resClient != null) resClient.startPreview(surface, width, height);
        texture = surface;
        surfaceWidth = width;
        surfaceHeight = height;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (resClient != null) resClient.updatePreview(width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    protected void onDestroy() {
        if (mainHander != null) mainHander.removeCallbacksAndMessages(null);
        // Streaming is stopped before the client is destroyed; started can only be true if
        // resClient was non-null when start was pressed.
        if (started) resClient.stopStreaming();
        if (resClient != null) resClient.destroy();
        if (listener != null) listener.stop();
        if (instance != null) instance.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The started flag flips only when audio permission is granted; without it, pressing start
        // shows a toast and pressing stop does nothing, leaving the stream running.
        if (id == R.id.btn_start) {
            if (resClient != null) {
                if (CheckAudioPermission.isHasPermission(getApplicationContext())) {
                    if (!started) {
                        resClient.startStreaming();
                        if (instance != null) instance.onStart();
                    } else {
                        resClient.stopStreaming();
                        // Hides the state view that onOpenConnectionResult showed on a successful
                        // connect.
                        ll_state.setVisibility(View.GONE);
                    }
                    started = !started;
                } else {
                    if (!started) {
                        Toast.makeText(getApplicationContext(), "请在应用权限管理开启录音权限", Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (id == R.id.btn_swap) {
            if (resClient != null) {
                resClient.swapCamera();
            }
        } else if (id == R.id.btn_flash) {
            if (resClient != null) {
                // openFlash only drives the button icon; the light itself is switched by
                // toggleFlashLight on each press.
                openFlash = !openFlash;
                if (openFlash) {
                    btn_flash.setImageDrawable(getResources().getDrawable(R.drawable.btn_flash_on));
                } else {
                    btn_flash.setImageDrawable(getResources().getDrawable(R.drawable.btn_flash_off));
                }
                resClient.toggleFlashLight();
            }
        }
    }

    @Override
    public void onShake(boolean isHightBrite) {
        if (resClient != null) {
            if (isHightBrite) {
                Log.d("xf", "====>hight");
                if (resClient.getVideoBitrate() != (1500 * 1024)) {
                    resClient.reSetVideoBitrate(1500 * 1024);

                }
            } else {
                Log.d("xf", "====>normal");
                if (resClient.getVideoBitrate() != bit * 1024) {
                    resClient.reSetVideoBitrate(bit * 1024);
                }
            }
        }
    }

    // adjusts bitrate and frame rate to the reported upload speed level
    @Override
    public void speed(int type) {
        // Type 1 gives 2097152 at 30 fps, 2 gives 1572864 at 25, 3 gives 819200 at 20 and 4 gives
        // 512000 at 15; any other type leaves both unchanged.
        if (type == 1) {
            resClient.reSetVideoBitrate(2048 * 1024);
            resClient.reSetVideoFPS(30);
        } else if (type == 2) {
            resClient.reSetVideoBitrate((int) (1024 * 1024 * 1.5));
            resClient.reSetVideoFPS(25);
        } else if (type == 3) {
            resClient.reSetVideoBitrate(1024 * 800);
            resClient.reSetVideoFPS(20);
        } else if (type == 4) {
            resClient.reSetVideoBitrate(500 * 1024);
            resClient.reSetVideoFPS(15);
        }
    }
}
