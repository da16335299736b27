// Stand-in for Google Analytics for Firebase (measurement) internals: the measurement API that
// MeasurementBridge implements.
package analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementInterface {
    void beginAdUnitExposure(String value);

    void clearConditionalUserProperty(String value);

    String getAppInstanceId();

    String getCachedAppInstanceId();

    void logEvent(String origin, String name, Bundle bundle);

    void setUserProperty(String origin, String name, Bundle bundle);

    List getConditionalUserProperties(String origin, String name);

    String getCurrentScreenName();

    String getGmpAppId();

    int getMaxUserProperties(String origin);

    Map getUserProperties(String origin, String name, boolean z);

    long generateEventId();

    void setDefaultEventParameters(Bundle bundle);
}
