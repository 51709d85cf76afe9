/*
 * Drives the camera through the activity lifecycle: the permission is asked in afterCreate, the
 * camera opens in onResume once granted, and it is released in onPause. The preview needs both an
 * open camera and a surface, so whichever of openCamera and surfaceCreated comes second starts it.
 * Every preview frame is decoded. The first hit releases the camera, posts the text on EventBus
 * and finishes.
 */
package com.sollerio.highereducation.ui.activity;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sollerio.highereducation.R;
import com.sollerio.highereducation.receiver.MessageEvent;
import com.sollerio.highereducation.utils.PermissionListener;
import com.sollerio.highereducation.utils.ToastUtil;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//扫码签到：识别相机预览中的二维码，把内容交给网页
public class QrCodeSignActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    @BindView(R.id.surface_view)
    SurfaceView surfaceView;
    private Camera mCamera;
    /**
     * Set only by onGranted. When the grant comes from the system dialog, the activity resumes
     * afterwards, and onResume then opens the camera.
     */
    private boolean mGranted;
    private boolean mHasSurface;
    /**
     * One reader is reused for every frame and reset after each attempt.
     */
    private final QRCodeReader mReader = new QRCodeReader();

    @Override
    protected int getLayoutId() {
        return R.layout.qrcode_sign;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens after super.onCreate has set the layout; afterCreate, called later from
        // onPostCreate, already sees surfaceView.
        ButterKnife.bind(this);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        showContentView();
        surfaceView.getHolder().addCallback(this);
        requestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                mGranted = true;
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                ToastUtil.show("如果不允许相机权限，将不能进行二维码扫描");
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //允许了相机权限，每次回到前台都打开相机
        if (mGranted) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void openCamera() {
        mCamera = Camera.open();
        // Rotates only the on-screen preview for portrait; the frame bytes passed to
        // onPreviewFrame stay in sensor orientation.
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewCallback(this);
        startPreview();
    }

    private void startPreview() {
        if (mCamera == null || !mHasSurface) {
            return;
        }
        try {
            mCamera.setPreviewDisplay(surfaceView.getHolder());
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Frames use the default NV21 format, whose first width*height bytes are luminance. The
        // source reads that whole area without mirroring, e.g. 307200 bytes of a 640x480 frame.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            String text = mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Releasing first clears the preview callback, so later frames cannot post a second
            // result.
            releaseCamera();
            EventBus.getDefault().post(new MessageEvent(text));
            finish();
        } catch (ReaderException e) {
            //这一帧没有二维码，继续扫描
        } finally {
            mReader.reset();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }
}
