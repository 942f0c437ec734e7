// Stand-in for androidx.core.performance.DevicePerformance (Google's library is not served on
// Maven Central).
package androidx.core.performance;

public interface DevicePerformance {
    int getMediaPerformanceClass();
}
