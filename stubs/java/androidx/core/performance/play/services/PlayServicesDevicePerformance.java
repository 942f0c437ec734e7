// Stand-in for the Play services DevicePerformance (Google Play services is not part of this
// program): it answers the media performance class that the device itself declares.
package androidx.core.performance.play.services;

import android.content.Context;
import android.os.Build;

import androidx.core.performance.DevicePerformance;

public class PlayServicesDevicePerformance implements DevicePerformance {
    /**
     * The context is unused here; the library's class uses it to query Play services.
     */
    public PlayServicesDevicePerformance(Context context) {
    }

    @Override
    public int getMediaPerformanceClass() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? Build.VERSION.MEDIA_PERFORMANCE_CLASS : 0;
    }
}
