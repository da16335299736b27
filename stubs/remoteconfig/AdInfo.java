// Stand-in for Firebase Remote Config's config container (ConfigContainer): the configs as JSON,
// their fetch time, the A/B experiments, the personalization metadata and the template version.
package remoteconfig;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdInfo {
    /** The fetch time given to the defaults. */
    public static final Date defaultFetchTime = new Date(0L);

    public final JSONObject configs;
    public final Date fetchTime;
    public final JSONArray abtExperiments;
    public final JSONObject personalizationMetadata;
    public final long templateVersionNumber;

    public AdInfo(JSONObject configs, Date fetchTime, JSONArray abtExperiments,
                  JSONObject personalizationMetadata, long templateVersionNumber) throws JSONException {
        // Nothing here throws, though declared; ConfigContainer's constructor also builds a JSON
        // object of all fields.
        this.configs = configs;
        this.fetchTime = fetchTime;
        this.abtExperiments = abtExperiments;
        this.personalizationMetadata = personalizationMetadata;
        this.templateVersionNumber = templateVersionNumber;
    }
}
