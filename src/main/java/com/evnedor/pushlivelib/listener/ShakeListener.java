package com.evnedor.pushlivelib.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the accelerometer. When the acceleration changes fast (the phone shakes or moves) it
 * reports onShake(true); once it has stayed calm for CALM_TIME_MS it reports onShake(false). Each
 * state is reported once, when it begins.
 */
public class ShakeListener implements SensorEventListener {

    /** isHightBrite: true when shaking begins, false when it has calmed down. */
    public interface OnShakeListener {
        void onShake(boolean isHightBrite);
    }

    /** Change of acceleration, (m/s²) per 10 s, from which a reading counts as a shake. */
    private static final int SPEED_SHRESHOLD = 3000;
    private static final long UPTATE_INTERVAL_TIME_MS = 70;
    private static final long CALM_TIME_MS = 2000;

    private final Context context;
    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;
    private long lastShakeTime;
    private boolean shaking;

    public ShakeListener(Context context) {
        this.context = context;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    /** Registers for the accelerometer; nothing happens on a device without one. */
    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) return;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.unregisterListener(this);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = event.timestamp / 1000000;
        long interval = now - lastUpdateTime;
        if (interval < UPTATE_INTERVAL_TIME_MS) return;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        boolean first = lastUpdateTime == 0;
        double change = Math.sqrt((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY)
                + (z - lastZ) * (z - lastZ));
        lastX = x;
        lastY = y;
        lastZ = z;
        lastUpdateTime = now;
        if (first) return;
        if (change / interval * 10000 >= SPEED_SHRESHOLD) {
            lastShakeTime = now;
            if (!shaking) {
                shaking = true;
                if (onShakeListener != null) onShakeListener.onShake(true);
            }
        } else if (shaking && now - lastShakeTime >= CALM_TIME_MS) {
            shaking = false;
            if (onShakeListener != null) onShakeListener.onShake(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
